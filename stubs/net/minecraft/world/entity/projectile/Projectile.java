// Stand-in for Minecraft's Projectile: an owner, what it may hit, and shooting.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    public Entity m_19749_() {
        return owner;
    }

    /**
     * Only living entities, and never the owner; Minecraft's accepts any pickable entity, and the
     * owner once the projectile has left it.
     */
    protected boolean m_5603_(Entity entity) {
        return entity instanceof LivingEntity && entity.m_6084_() && entity != owner;
    }

    protected void m_5790_(EntityHitResult result) {
    }

    /** Sends it along (x, y, z) at the velocity, spread by the inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 direction = new Vec3(x, y, z).m_82541_();
        double spread = 0.0172275 * inaccuracy;
        m_20334_((direction.f_82479_ + (f_19796_.m_188500_() - f_19796_.m_188500_()) * spread) * velocity,
                (direction.f_82480_ + (f_19796_.m_188500_() - f_19796_.m_188500_()) * spread) * velocity,
                (direction.f_82481_ + (f_19796_.m_188500_() - f_19796_.m_188500_()) * spread) * velocity);
    }
}
