/*
 * Skeleton mob that shoots arrows on a timed draw, animated through GeckoLib. ArcherAttackGoal
 * handles movement and aiming and asks the entity to start a draw. Each tick the entity's m_8024_
 * counts the 31-tick draw down, releases the arrow at elapsed tick 16, then runs a 10-tick
 * cooldown. The synced DATA_ATTACKING flag stays true for the whole draw, and the animation
 * predicate reads it to pick the attack animation. The goal sees the draw state only through
 * isDrawing.
 */
package prirato.defiledaddon.content.skeleton.entity;

import java.util.EnumSet;

import prirato.defiledlands.common.entity.IEntityDefiled;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SkeletonArcherEntity extends Monster implements GeoEntity, IEntityDefiled, RangedAttackMob {

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	/** Synced client-side so the renderer knows which animation to play (true = shooting). */
	private static final EntityDataAccessor<Boolean> DATA_ATTACKING =
			SynchedEntityData.m_135353_(SkeletonArcherEntity.class, EntityDataSerializers.f_135035_);

	private static final RawAnimation IDLE   = RawAnimation.begin().thenLoop("idle");
	private static final RawAnimation WALK   = RawAnimation.begin().thenLoop("walk");
	private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("attack");

	/** Full duration of the attack animation, in ticks. */
	private static final int ATTACK_DURATION = 31;
	/** Tick of the attack animation at which the arrow is released. */
	private static final int ARROW_RELEASE_TICK = 16;
	/** Ticks to wait after a shot before drawing again. */
	private static final int ATTACK_COOLDOWN = 10;
	/**
	 * The goal squares this value, so 15 becomes 225 for its distance checks.
	 */
	private static final float ATTACK_RADIUS = 15.0F;

	/** Counts down while the shot animation is running. */
	private int drawTicks = 0;
	/**
	 * Counts down only while no draw is running; a new draw can't start until it reaches 0.
	 */
	private int cooldownTicks = 0;
	/**
	 * Keeps the release to one arrow per draw, since elapsed stays at 16 or more for the rest of
	 * the animation.
	 */
	private boolean shotDone;
	/** Locked in when the draw starts. */
	private LivingEntity shootTarget;

	public SkeletonArcherEntity(EntityType<? extends Monster> type, Level level) {
		super(type, level);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(DATA_ATTACKING, false);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, 20.0D)
				.m_22268_(Attributes.f_22279_, 0.25D)
				.m_22268_(Attributes.f_22284_, 2.0D)
				.m_22268_(Attributes.f_22277_, 24.0D);
	}

	@Override
	protected void m_8099_() {
		f_21345_.m_25352_(0, new FloatGoal(this));
		// Priority 2 and the MOVE and LOOK flags keep the stroll (7) and look (8) goals from
		// running while the archer is fighting.
		f_21345_.m_25352_(2, new ArcherAttackGoal(this, 1.0, ATTACK_RADIUS));
		f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
		f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
		f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

		f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
		f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21641_;
	}

	boolean isDrawing() {
		return drawTicks > 0;
	}

	/** Starts the draw animation and locks in the shot target. */
	private boolean tryStartRangedAttack(LivingEntity target) {
		// Calls from the goal on every in-range tick are ignored until both counters are 0; the
		// goal does not use the return value.
		if (drawTicks > 0 || cooldownTicks > 0) return false;

		drawTicks = ATTACK_DURATION;
		shotDone = false;
		shootTarget = target;
		f_19804_.m_135381_(DATA_ATTACKING, true);
		return true;

	}

	@Override
	protected void m_8024_() {
		super.m_8024_();
		// Timeline: drawTicks starts at 31 and elapsed = 31 - drawTicks, so the arrow leaves when
		// drawTicks has fallen to 15. The flag clears and the cooldown begins when drawTicks
		// reaches 0.
		if (drawTicks > 0) {
			//pausing pathfinding while drawing
			m_21573_().m_26573_();
			if (shootTarget != null) {
				faceTarget(shootTarget);
			}
			//fire the arrow at the release tick, then keep playing the tail out
			int elapsed = ATTACK_DURATION - drawTicks;
			if (!shotDone && elapsed >= ARROW_RELEASE_TICK) {
				shotDone = true;
				LivingEntity target = shootTarget;
				// If the locked target has failed the m_6084_ or m_142582_ check by the release
				// tick, the draw plays out with no arrow but still ends in the cooldown.
				if (target != null && target.m_6084_() && m_142582_(target)) {
					m_6504_(target, 1.0F);
				}
			}
			drawTicks--;
			if (drawTicks == 0) {
				f_19804_.m_135381_(DATA_ATTACKING, false);
				shootTarget = null;
				cooldownTicks = ATTACK_COOLDOWN;
			}
		}
		else if (cooldownTicks > 0) {
			cooldownTicks--;
		}
	}

	/** Fires an arrow. */
	@Override
	public void m_6504_(LivingEntity target, float velocity) {
		// dy is aimed at target.m_20227_(1/3) and then raised by 0.2 times the horizontal distance
		// to arc the shot: at 10 units away that adds 2. The final argument shrinks by 4 for each
		// step of the level's m_19028_() value.
		AbstractArrow arrow = ProjectileUtil.m_37300_(this, new ItemStack(Items.f_42412_), velocity);
		double dx = target.m_20185_() - this.m_20185_();
		double dy = target.m_20227_(0.3333333333333333) - arrow.m_20186_();
		double dz = target.m_20189_() - this.m_20189_();
		double horizontal = Math.sqrt(dx * dx + dz * dz);
		arrow.m_6686_(dx, dy + horizontal * 0.2, dz, 1.6F, 14 - this.m_9236_().m_46791_().m_19028_() * 4);
		this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
		this.m_9236_().m_7967_(arrow);
	}

	private void faceTarget(LivingEntity target) {
		double dx = target.m_20185_() - this.m_20185_();
		double dz = target.m_20189_() - this.m_20189_();
		// 57.2958 is 180/π, so the angle from m_14136_(dz, dx) becomes degrees before the 90
		// offset.
		float desiredYaw = (float) (Mth.m_14136_(dz, dx) * 57.29577951308232) - 90.0F;
		//Turn body yaw gradually towards the target instead of snapping.
		float newYaw = rotateTowards(this.f_20883_, desiredYaw, 30.0F);
		this.f_20883_ = newYaw;
		this.f_20885_ = newYaw;
		this.m_146922_(newYaw);
	}

	private static float rotateTowards(float current, float target, float maxStep) {
		// Limits each turn to ±maxStep. At 30 per tick, turning from 0 towards 100 passes through
		// 30, 60 and 90 and reaches 100 on the fourth call.
		float delta = Mth.m_14036_(Mth.m_14177_(target - current), -maxStep, maxStep);
		return current + delta;
	}

	protected ResourceLocation m_7582_() {
		return new ResourceLocation("defiledaddon", "entities/skeleton_archer");
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// The third GeckoLib argument sets a 5-tick blend when the predicate switches animations.
		controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
	}

	private PlayState predicate(AnimationState<SkeletonArcherEntity> state) {
		// The attack flag is checked first, so the shot animation wins even while the archer is
		// moving.
		if (this.f_19804_.m_135370_(DATA_ATTACKING)) {
			return state.setAndContinue(ATTACK);
		}
		if (state.isMoving()) {
			return state.setAndContinue(WALK);
		}
		return state.setAndContinue(IDLE);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

	/**
	 * Decides where the archer moves and looks, and when to ask for a draw; the draw and the arrow
	 * are handled by the entity.
	 */
	static class ArcherAttackGoal extends Goal {
		private final SkeletonArcherEntity archer;
		private final double speedModifier;
		private final float attackRadiusSqr;
		private int seeTime;
		private boolean strafingClockwise;
		private boolean strafingBackwards;
		private int strafingTime = -1;

		public ArcherAttackGoal(SkeletonArcherEntity mob, double speedModifier, float attackRadius) {
			this.archer = mob;
			this.speedModifier = speedModifier;
			this.attackRadiusSqr = attackRadius * attackRadius;
			this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		public boolean m_8036_() {
			return this.archer.m_5448_() != null && this.archer.m_5448_().m_6084_();
		}

		/**
		 * Keeps running after the target is lost for as long as the navigation's m_26571_() check
		 * is false.
		 */
		public boolean m_8045_() {
			return this.m_8036_() || !this.archer.m_21573_().m_26571_();
		}

		/**
		 * Resets sight and strafe state so the next activation starts from a fresh 20-tick sight
		 * wait.
		 */
		public void m_8041_() {
			this.seeTime = 0;
			this.strafingTime = -1;
			this.archer.m_21573_().m_26573_();
		}

		public boolean m_183429_() {
			return true;
		}

		public void m_8037_() {
			LivingEntity target = this.archer.m_5448_();
			if (target == null) {
				return;
			}

			double distSqr = this.archer.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
			boolean canSee = this.archer.m_21574_().m_148306_(target);
			if (canSee) {
				this.seeTime++;
			} else {
				this.seeTime = 0;
			}

			//Already in the draw animation: just hold still and keep tracking the shot target.
			if (this.archer.isDrawing()) {
				this.archer.m_21563_().m_24960_(target, 30.0F, 30.0F);
				return;
			}

			//Hold position once in range and the target has been seen long enough, otherwise close in.
			if (distSqr <= this.attackRadiusSqr && this.seeTime >= 20) {
				this.archer.m_21573_().m_26573_();
				++this.strafingTime;
			} else {
				this.archer.m_21573_().m_5624_(target, this.speedModifier);
				this.strafingTime = -1;
			}

			// After every 20 ticks of holding, each strafe direction flips independently with 30%
			// chance.
			if (this.strafingTime >= 20) {
				if (this.archer.m_217043_().m_188501_() < 0.3) {
					this.strafingClockwise = !this.strafingClockwise;
				}
				if (this.archer.m_217043_().m_188501_() < 0.3) {
					this.strafingBackwards = !this.strafingBackwards;
				}
				this.strafingTime = 0;
			}

			if (this.strafingTime > -1) {
				//To avoid having it kiting back forever
				if (distSqr > this.attackRadiusSqr * 0.75F) {
					this.strafingBackwards = false;
				} else if (distSqr < this.attackRadiusSqr * 0.25F) {
					this.strafingBackwards = true;
				}
				this.archer.m_21566_().m_24988_(this.strafingBackwards ? -0.5F : 0.5F, this.strafingClockwise ? 0.5F : -0.5F);
				this.archer.m_21563_().m_24960_(target, 30.0F, 30.0F);
			} else {
				this.archer.m_21563_().m_24960_(target, 30.0F, 30.0F);
			}

			//Start shooting if in range and the target is visible
			if (canSee && distSqr <= this.attackRadiusSqr) {
				this.archer.tryStartRangedAttack(target);
			}
		}
	}
}
