/*
 * Skull projectile built on WitherSkull. The create factory places it at the shooter's m_20188_()
 * height minus 0.1, makes the shooter its owner and stores a unit direction scaled to 0.1. The hit
 * handler runs only on the server and deals 6 damage; the two Defiled Lands effects follow only
 * when that damage call returns true.
 */
package prirato.defiledaddon.content.skeleton.entity;

import prirato.defiledaddon.content.skeleton.SkeletonRegistry;
import prirato.defiledlands.common.registry.ModEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class DefiledSkullEntity extends WitherSkull {

	public DefiledSkullEntity(EntityType<? extends WitherSkull> type, Level level) {
		super(type, level);
	}

	/**
	 * Fires a defiled skull from {@code shooter} towards the direction {@code (dx, dy, dz)}.
	 */
	public static DefiledSkullEntity create(Level level, LivingEntity shooter, double dx, double dy, double dz) {
		DefiledSkullEntity skull = new DefiledSkullEntity(SkeletonRegistry.DEFILED_SKULL.get(), level);
		skull.m_5602_(shooter);
		skull.m_7678_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(),
				shooter.m_146908_(), shooter.m_146909_());
		double mag = Math.sqrt(dx * dx + dy * dy + dz * dz);
		// A zero-length direction is left unset, which avoids a division by zero; the three fields
		// then keep their existing values. Example: (3, 0, 4) has length 5 and gives (0.06, 0,
		// 0.08).
		if (mag > 1.0E-7) {
			skull.f_36813_ = dx / mag * 0.1;
			skull.f_36814_ = dy / mag * 0.1;
			skull.f_36815_ = dz / mag * 0.1;
		}
		return skull;
	}

	/**
	 * Doesn't hit undead.
	 */
	@Override
	protected boolean m_5603_(Entity entity) {
		// The MobType compared here is the same constant SkeletonArcherEntity returns, so skulls
		// pass through archers. Entities that aren't living fall through to the WitherSkull rule.
		return entity instanceof LivingEntity l && l.m_6336_() == MobType.f_21641_ ? false : super.m_5603_(entity);
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		if (m_9236_().f_46443_) return;

		Entity owner = m_19749_();
		Entity target = result.m_82443_();
		boolean hurt = target.m_6469_(m_269291_().m_269104_(this, owner), 6);
		if (hurt && target instanceof LivingEntity living) {
			// Durations are in ticks: Vulnerability for 200 and Bleeding for 100, both at
			// amplifier 0.
			living.m_7292_(new MobEffectInstance(ModEffects.VULNERABILITY.get(), 200, 0));
			living.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), 100, 0));
		}
	}
}
