// Stand-in for Minecraft's AbstractArrow: flies by the velocity it was shot with and stops in the floor.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_20096_()) m_20334_(0.0, 0.0, 0.0);
    }
}
