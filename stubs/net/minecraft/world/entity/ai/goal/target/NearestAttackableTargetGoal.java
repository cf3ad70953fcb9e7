// Stand-in for Minecraft's NearestAttackableTargetGoal: with no living target, takes the nearest of its class within FOLLOW_RANGE.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private T found;

    /**
     * Ignores mustSee, which in Minecraft requires a line of sight.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
    }

    @Override
    public boolean m_8036_() {
        // Searches on each call, unlike Minecraft's random interval.
        if (mob.m_5448_() != null && mob.m_5448_().m_6084_()) return false;
        double range = mob.m_21133_(Attributes.f_22277_);
        found = mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82400_(range),
                e -> e != mob && e.m_6084_() && mob.m_20280_(e) <= range * range)
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return found != null;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(found);
    }
}
