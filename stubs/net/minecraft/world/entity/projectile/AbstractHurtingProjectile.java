// Stand-in for Minecraft's AbstractHurtingProjectile: flies by its power and hits the first entity it may hit.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_;
    public double f_36814_;
    public double f_36815_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = m_20184_();
        // Always uses 0.95 drag, unlike Minecraft, which slows more in water.
        m_20334_((motion.f_82479_ + f_36813_) * 0.95, (motion.f_82480_ + f_36814_) * 0.95, (motion.f_82481_ + f_36815_) * 0.95);
        if (m_9236_().m_5776_()) return;
        AABB swept = new AABB(f_19854_, f_19855_, f_19856_, m_20185_(), m_20186_(), m_20189_()).m_82400_(m_20205_() / 2.0);
        // Takes the first entity listed, not Minecraft's nearest along the path.
        Entity hit = m_9236_().m_6443_(Entity.class, swept, this::m_5603_).stream().findFirst().orElse(null);
        if (hit != null) {
            m_5790_(new EntityHitResult(hit));
            m_146870_();
        } else if (m_20096_()) {
            m_146870_();
        }
    }
}
