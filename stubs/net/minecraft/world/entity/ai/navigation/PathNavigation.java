// Stand-in for Minecraft's PathNavigation: walks straight toward an entity at movement speed times the modifier.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    private Entity goal;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always true and straight here; Minecraft plans a path and can fail.
     */
    public boolean m_5624_(Entity entity, double speedModifier) {
        this.goal = entity;
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() {
        goal = null;
    }

    public boolean m_26571_() {
        return goal == null;
    }

    /** Sets the mob's motion toward the goal entity; done once the two hitboxes meet. */
    public void tick() {
        if (goal == null) return;
        double dx = goal.m_20185_() - mob.m_20185_(), dz = goal.m_20189_() - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double contact = (mob.m_20205_() + goal.m_20205_()) / 2.0;
        if (distance <= contact) {
            goal = null;
            return;
        }
        double step = Math.min(distance - contact, mob.m_21133_(Attributes.f_22279_) * speedModifier);
        mob.m_20334_(dx / distance * step, mob.m_20184_().f_82480_, dz / distance * step);
    }
}
