/*
 * A melee mob that stands still through a timed swing. The attack goal walks it to its target and,
 * once the target is within 2.5 blocks, asks the entity to start a swing. The entity's per-tick
 * override then counts the 20-tick swing down, deals one blow at its midpoint if the locked-in
 * target is still alive and in reach, and starts a 10-tick cooldown. A synced boolean carries the
 * swinging state to the client, where the GeckoLib controller turns it into the attack animation.
 */
package prirato.defiledaddon.content.skeleton.entity;

import java.util.EnumSet;

import prirato.defiledlands.common.entity.IEntityDefiled;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/** The melee member of the group: closes in and hits with a timed swing. */
public class SkeletonWarriorEntity extends Monster implements GeoEntity, IEntityDefiled {

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	/** Synced client-side so the renderer knows which animation to play (true = swinging). */
	private static final EntityDataAccessor<Boolean> DATA_ATTACKING =
			SynchedEntityData.m_135353_(SkeletonWarriorEntity.class, EntityDataSerializers.f_135035_);

	/**
	 * These names must match keys in the warrior's animation file, which ModResourcesTest checks
	 * for idle, walk and attack. ATTACK uses thenPlay, so it runs once per swing, while the other
	 * two loop.
	 */
	private static final RawAnimation IDLE   = RawAnimation.begin().thenLoop("idle");
	private static final RawAnimation WALK   = RawAnimation.begin().thenLoop("walk");
	private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("attack");

	/** Full duration of the swing animation, in ticks. */
	private static final int ATTACK_DURATION = 20;
	/** Tick of the swing at which the blow lands. */
	private static final int ATTACK_HIT_TICK = 10;
	/** Ticks to wait after a swing before the next one. */
	private static final int ATTACK_COOLDOWN = 10;
	/** Distance at which a swing starts and still lands. */
	static final double ATTACK_REACH = 2.5;

	/** Counts down while the swing animation is running. */
	private int swingTicks = 0;
	/**
	 * Counts down the pause after a swing. tryStartSwing refuses a new swing while this is above
	 * zero.
	 */
	private int cooldownTicks = 0;
	/**
	 * Set at the hit tick so that one swing deals at most one blow, even though the hit check is
	 * reached on every later tick of the swing.
	 */
	private boolean hitDone;
	/** Locked in when the swing starts. */
	private LivingEntity swingTarget;

	public SkeletonWarriorEntity(EntityType<? extends Monster> type, Level level) {
		super(type, level);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(DATA_ATTACKING, false);
	}

	/**
	 * Starts from the shared monster attribute set and overrides five entries. The 4.0 given to
	 * f_22281_ is read back in the swing as the damage of each blow.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, 20.0D)
				.m_22268_(Attributes.f_22279_, 0.25D)
				.m_22268_(Attributes.f_22284_, 2.0D)
				.m_22268_(Attributes.f_22281_, 4.0D)
				.m_22268_(Attributes.f_22277_, 24.0D);
	}

	/**
	 * Lower numbers take precedence, so strolling and looking around run only when floating and
	 * the attack goal are idle. For targets, whoever hurt the warrior comes first, then players,
	 * then iron golems.
	 */
	@Override
	protected void m_8099_() {
		f_21345_.m_25352_(0, new FloatGoal(this));
		f_21345_.m_25352_(2, new WarriorAttackGoal(this, 1.0));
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

	/**
	 * Package-visible so that WarriorAttackGoal can hold off while a swing runs; it is true for
	 * all 20 ticks of the swing.
	 */
	boolean isSwinging() {
		return swingTicks > 0;
	}

	/** Starts the swing and locks in its target; refused while swinging or cooling down. */
	private void tryStartSwing(LivingEntity target) {
		if (swingTicks > 0 || cooldownTicks > 0) return;
		swingTicks = ATTACK_DURATION;
		hitDone = false;
		swingTarget = target;
		f_19804_.m_135381_(DATA_ATTACKING, true);
	}

	/**
	 * Trace of one swing: it starts at 20, and elapsed is 20 minus the count before the decrement.
	 * The blow is checked on the 11th call (elapsed 10), the flag drops on the 20th, and the
	 * cooldown of 10 then takes ten more calls before another swing is allowed.
	 */
	@Override
	protected void m_8024_() {
		super.m_8024_();
		if (swingTicks > 0) {
			// Navigation is stopped on every swing tick, so the warrior stands in place for the
			// whole swing.
			m_21573_().m_26573_();
			int elapsed = ATTACK_DURATION - swingTicks;
			if (!hitDone && elapsed >= ATTACK_HIT_TICK) {
				hitDone = true;
				// The blow only lands on a target that is still alive and has not stepped out of reach.
				LivingEntity target = swingTarget;
				if (target != null && target.m_6084_() && m_20280_(target) <= ATTACK_REACH * ATTACK_REACH) {
					target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
				}
			}
			swingTicks--;
			if (swingTicks == 0) {
				f_19804_.m_135381_(DATA_ATTACKING, false);
				swingTarget = null;
				cooldownTicks = ATTACK_COOLDOWN;
			}
		}
		else if (cooldownTicks > 0) {
			// The cooldown only counts down on ticks with no swing running, so the two counters
			// never tick together.
			cooldownTicks--;
		}
	}

	/**
	 * ModResourcesTest turns this into
	 * data/defiledaddon/loot_tables/entities/skeleton_warrior.json and asserts that the file
	 * exists.
	 */
	@Override
	protected ResourceLocation m_7582_() {
		return new ResourceLocation("defiledaddon", "entities/skeleton_warrior");
	}

	/**
	 * StandInWorld.animation looks the controller up by the name "controller". The 5 is the
	 * transition length between animations, in ticks.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
	}

	/**
	 * Checks attack first, so a swing shows even while the warrior moves. The flag comes from
	 * synced data, so the check also works on the client.
	 */
	private PlayState predicate(AnimationState<SkeletonWarriorEntity> state) {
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

	/** Closes in on the target and swings once it is in reach. */
	static class WarriorAttackGoal extends Goal {
		private final SkeletonWarriorEntity warrior;
		private final double speedModifier;

		/**
		 * Claiming MOVE and LOOK keeps the selector from running the stroll and look goals
		 * alongside this one.
		 */
		public WarriorAttackGoal(SkeletonWarriorEntity mob, double speedModifier) {
			this.warrior = mob;
			this.speedModifier = speedModifier;
			this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			return warrior.m_5448_() != null && warrior.m_5448_().m_6084_();
		}

		@Override
		public void m_8041_() {
			warrior.m_21573_().m_26573_();
		}

		@Override
		public boolean m_183429_() {
			return true;
		}

		/**
		 * Example with reach 2.5 (6.25 squared): a target 2 blocks away (4) makes the warrior stop
		 * and try a swing, while one 3 blocks away (9) is walked to. During cooldown the swing is
		 * refused, so the warrior just waits in reach.
		 */
		@Override
		public void m_8037_() {
			LivingEntity target = warrior.m_5448_();
			if (target == null) return;
			warrior.m_21563_().m_24960_(target, 30.0F, 30.0F);
			// Returning here keeps the goal from re-issuing a path mid-swing. The look call above
			// has already run, so the warrior keeps facing its target.
			if (warrior.isSwinging()) return;
			if (warrior.m_20280_(target) <= ATTACK_REACH * ATTACK_REACH) {
				warrior.m_21573_().m_26573_();
				warrior.tryStartSwing(target);
			} else {
				warrior.m_21573_().m_5624_(target, speedModifier);
			}
		}
	}
}
