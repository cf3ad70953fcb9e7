/*
 * Drives a ranged undead caster whose single combat goal, MageGoal, chooses each tick between
 * teleporting away, healing an injured ally, casting a bolt and repositioning. A spell runs as a
 * timed cast: startCast records the spell and target and raises a synced flag. The per-tick
 * override then counts castTicks down from 30, releases the spell once 15 ticks have elapsed,
 * clears the flag and imposes an 8-tick gap. The goal and the tick share the cooldown counters and
 * cast fields, and canAct gates every new action on both the cast and the gap.
 */
package prirato.defiledaddon.content.skeleton.entity;

import java.util.EnumSet;
import java.util.List;

import prirato.defiledlands.common.entity.IEntityDefiled;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SkeletonMageEntity extends Monster implements GeoEntity, IEntityDefiled {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Synced flag that is true for the whole cast. It gets a false default below, and the
     * animation predicate reads it.
     */
    private static final EntityDataAccessor<Boolean> DATA_ATTACKING =
            SynchedEntityData.m_135353_(SkeletonMageEntity.class, EntityDataSerializers.f_135035_);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("attack");

    // Balance knobs.
    private static final int CAST_DURATION = 30;
    /**
     * Because the cast lasts 30 ticks, the release happens on the tick when castTicks reads 15,
     * halfway through.
     */
    private static final int CAST_RELEASE_TICK = 15;
    private static final int POST_CAST_GAP = 8;
    /**
     * The bolt and heal cooldowns start when a cast begins, so they overlap the 30-tick cast and
     * the 8-tick gap. A new bolt therefore waits about 40 ticks from the start of the last one,
     * while the gap alone would allow about 38.
     */
    private static final int BOLT_COOLDOWN = 40;
    private static final int HEAL_COOLDOWN = 160;
    private static final int TELEPORT_COOLDOWN = 50;

    private static final double ATTACK_RANGE = 16.0;
    /**
     * Compared against a squared distance, so a teleport fires below 25, that is, when the threat
     * is within 5 blocks.
     */
    private static final double TELEPORT_TRIGGER = 5.0;
    private static final double HEAL_RADIUS = 10.0;
    private static final double ALLY_RADIUS = 12.0;
    /**
     * Fraction of max health below which a general ally qualifies for a heal. The fixed heal
     * target uses 0.9 instead.
     */
    private static final float HEAL_HEALTH_THRESHOLD = 0.5f;

    private static final int SPELL_NONE = 0;
    private static final int SPELL_BOLT = 1;
    private static final int SPELL_HEAL = 2;

    private int castTicks = 0;
    private int currentSpell = SPELL_NONE;
    private boolean spellReleased;
    /**
     * Cleared when the cast ends. Facing and release both read it, so a target that dies mid-cast
     * wastes the spell.
     */
    private LivingEntity spellTarget;
    private int postCastGap = 0;
    private int boltCooldown = 0;
    private int healCooldown = 0;
    /**
     * Starts at 40 rather than 0, so a new mage cannot teleport during its first 40 ticks.
     */
    private int teleportCooldown = 40;

    /**
     * The King's designated heal target (set on summoned escort mages); preferred over other allies when injured.
     */
    private LivingEntity fixedHealTarget;

    public void setFixedHealTarget(LivingEntity target) {
        this.fixedHealTarget = target;
    }

    public SkeletonMageEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ATTACKING, false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 18.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // MageGoal claims MOVE and LOOK at priority 2, so the stroll and look goals at priorities
        // 7 and 8 run only while it is inactive, that is, while there is no living target.
        this.f_21345_.m_25352_(2, new MageGoal(this));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Target choice prefers whoever hurt the mage, then players, then iron golems.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    boolean isCasting() {
        return castTicks > 0;
    }

    boolean canAct() {
        // Requires both the cast and the post-cast gap to be over. The three can methods add their
        // own cooldown checks on top of this.
        return castTicks <= 0 && postCastGap <= 0;
    }

    boolean canBolt() {
        return canAct() && boltCooldown <= 0;
    }

    boolean canHeal() {
        return canAct() && healCooldown <= 0;
    }

    boolean canTeleport() {
        return canAct() && teleportCooldown <= 0;
    }

    /**
     * The cooldown is charged only if the cast actually started, so a call made while the mage is
     * busy neither casts nor spends the cooldown.
     */
    void startBolt(LivingEntity target) {
        if (startCast(SPELL_BOLT, target)) {
            boltCooldown = BOLT_COOLDOWN;
        }
    }

    void startHeal(LivingEntity ally) {
        if (startCast(SPELL_HEAL, ally)) {
            healCooldown = HEAL_COOLDOWN;
        }
    }

    /**
     * Overwrites all spell state. The canAct check at the top is what keeps a running cast from
     * being replaced.
     */
    private boolean startCast(int spell, LivingEntity target) {
        if (!canAct()) return false;
        this.castTicks = CAST_DURATION;
        this.spellReleased = false;
        this.currentSpell = spell;
        this.spellTarget = target;
        this.f_19804_.m_135381_(DATA_ATTACKING, true);
        return true;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();

        // All four counters count down to zero every tick, before the cast logic runs and whether
        // or not a cast is in progress.
        if (postCastGap > 0) postCastGap--;
        if (boltCooldown > 0) boltCooldown--;
        if (healCooldown > 0) healCooldown--;
        if (teleportCooldown > 0) teleportCooldown--;

        if (castTicks > 0) {
            // Navigation is stopped on every cast tick, so the mage stands still for the whole
            // cast.
            this.m_21573_().m_26573_();

            if (spellTarget != null) {
                // Turn toward the spell target while casting.
                faceTarget(spellTarget);
            }

            // Trace: at castTicks 30, elapsed is 0. At castTicks 15, elapsed reaches 15 and the
            // spell is released. spellReleased keeps it from firing again during the remaining
            // ticks.
            int elapsed = CAST_DURATION - castTicks;
            if (!spellReleased && elapsed >= CAST_RELEASE_TICK) {
                spellReleased = true;
                releaseSpell();
            }

            // Decrementing after the release check means the end-of-cast reset runs on the tick
            // that brings castTicks to exactly 0.
            castTicks--;
            if (castTicks == 0) {
                this.f_19804_.m_135381_(DATA_ATTACKING, false);
                currentSpell = SPELL_NONE;
                spellTarget = null;
                postCastGap = POST_CAST_GAP;
            }
        }
    }

    private void releaseSpell() {
        LivingEntity target = spellTarget;
        // If the target is missing or fails the liveness check, the release does nothing, but the
        // cooldown charged at cast start is still spent.
        if (target == null || !target.m_6084_()) {
            return;
        }
        if (currentSpell == SPELL_BOLT) {
            castBolt(target);
        } else if (currentSpell == SPELL_HEAL) {
            castHealCloud(target);
        }
    }

    private void castBolt(LivingEntity target) {
        double dx = target.m_20185_() - m_20185_();
        // The vertical aim runs from the mage's y plus half of m_20192_() up to the target's
        // m_20227_(0.5). The x and z components are plain position differences, and the skull
        // receives this raw vector.
        double dy = target.m_20227_(0.5D) - (m_20186_() + m_20192_() * 0.5D);
        double dz = target.m_20189_() - m_20189_();

        DefiledSkullEntity skull = DefiledSkullEntity.create(m_9236_(), this, dx, dy, dz);
        m_9236_().m_7967_(skull);

        // Pitch is 1 divided by a value between 0.8 and 1.2, so it falls between about 0.83 and
        // 1.25.
        m_5496_(SoundEvents.f_12558_, 1.0f, 1.0f / (m_217043_().m_188501_() * 0.4f + 0.8f));
    }

    private void castHealCloud(LivingEntity ally) {
        // The cloud is placed where the ally stands at the moment of release.
        AreaEffectCloud cloud = new AreaEffectCloud(m_9236_(), ally.m_20185_(), ally.m_20186_(), ally.m_20189_());
        cloud.m_19718_(this);
        cloud.m_19712_(2.5f);
        cloud.m_19734_(80);
        cloud.m_19740_(10);
        cloud.m_19732_(-0.5f);
        // This value is derived from two of the cloud's own values rather than a constant, so it
        // follows whatever they were set to above.
        cloud.m_19738_(-cloud.m_19743_() / cloud.m_19748_());
        cloud.m_19722_(Potions.f_43582_);
        cloud.m_19714_(0x8B0000);
        m_9236_().m_7967_(cloud);

        m_5496_(SoundEvents.f_11862_, 1.0f, 1.0f);
    }

    boolean doTeleport(LivingEntity threat) {
        // The first choice of landing spot is near the nearest undead ally within 12 blocks.
        // Fleeing straight away from the threat is the fallback when there is no such ally or no
        // spot near it works.
        Mob ally = findNearestUndeadAlly(ALLY_RADIUS);
        boolean done = false;
        if (ally != null) {
            done = tryTeleportNear(ally.m_20185_(), ally.m_20189_());
        }
        if (!done) {
            double dx = m_20185_() - threat.m_20185_();
            double dz = m_20189_() - threat.m_20189_();
            // This is the horizontal direction away from the threat, scaled to 8 blocks. Example:
            // a mage at (10, 0) and a threat at (7, 4) give dx 3, dz -4 and mag 5, so the aim
            // point is (14.8, -6.4).
            double mag = Math.sqrt(dx * dx + dz * dz);
            // When the two stand almost on the same spot there is no usable direction, so a random
            // vector with components from -0.5 to 0.5 replaces it.
            if (mag < 0.01) {
                dx = f_19796_.m_188500_() - 0.5;
                dz = f_19796_.m_188500_() - 0.5;
                mag = Math.sqrt(dx * dx + dz * dz);
            }
            done = tryTeleportNear(m_20185_() + dx / mag * 8.0, m_20189_() + dz / mag * 8.0);
        }
        // The cooldown is set only on success, so a failed teleport is tried again on the next
        // goal tick that the mage is free to act.
        if (done) {
            teleportCooldown = TELEPORT_COOLDOWN;
        }
        return done;
    }

    private boolean tryTeleportNear(double cx, double cz) {
        // Makes up to 8 tries within 3 blocks of the centre on x and z, and from 3 below to 2
        // above the current y. The first spot the m_20984_ call accepts plays the sounds and ends
        // the search.
        for (int i = 0; i < 8; i++) {
            double x = cx + (f_19796_.m_188500_() - 0.5) * 6.0;
            double z = cz + (f_19796_.m_188500_() - 0.5) * 6.0;
            double y = m_20186_() + (f_19796_.m_188503_(6) - 3);
            if (m_20984_(x, y, z, true)) {
                m_9236_().m_6263_(null, f_19854_, f_19855_, f_19856_, SoundEvents.f_11852_, m_5720_(), 1.0f, 1.0f);
                m_5496_(SoundEvents.f_11852_, 1.0f, 1.0f);
                return true;
            }
        }
        return false;
    }

    private Mob findNearestUndeadAlly(double radius) {
        // The search area is the bounding box grown by the radius, so it is a cube rather than a
        // sphere. Matching uses the same mob type the mage reports for itself, so other mages
        // count as allies, and an empty list gives null.
        List<Mob> list = m_9236_().m_6443_(Mob.class,
                m_20191_().m_82400_(radius),
                e -> e != this && e.m_6084_() && e.m_6336_() == MobType.f_21641_);
        Mob nearest = null;
        double best = Double.MAX_VALUE;
        for (Mob m : list) {
            double d = m_20280_(m);
            if (d < best) {
                best = d;
                nearest = m;
            }
        }
        return nearest;
    }

    /**
     * Picks an ally to heal: the fixed heal target if it is below 90% health and within twice the radius,
     * otherwise the nearest undead ally under half health.
     */
    LivingEntity findInjuredUndeadAlly(double radius) {
        // With HEAL_RADIUS 10 the bound is 10 * 10 * 4 = 400, so the fixed target is accepted up
        // to 20 blocks away, beyond the box used for other allies.
        if (fixedHealTarget != null
                && fixedHealTarget.m_6084_()
                && fixedHealTarget.m_21223_() < fixedHealTarget.m_21233_() * 0.9f
                && m_20280_(fixedHealTarget) < radius * radius * 4.0) {
            return fixedHealTarget;
        }
        // Returns null when no ally qualifies, which makes MageGoal skip healing.
        List<Mob> list = m_9236_().m_6443_(Mob.class,
                m_20191_().m_82400_(radius),
                e -> e != this
                        && e.m_6084_()
                        && e.m_6336_() == MobType.f_21641_
                        && e.m_21223_() < e.m_21233_() * HEAL_HEALTH_THRESHOLD);
        Mob nearest = null;
        double best = Double.MAX_VALUE;
        for (Mob m : list) {
            double d = m_20280_(m);
            if (d < best) {
                best = d;
                nearest = m;
            }
        }
        return nearest;
    }

    /** Turns body and head yaw toward the target by at most 30 degrees per call; pitch is left alone. */
    private void faceTarget(LivingEntity target) {
        double dx = target.m_20185_() - m_20185_();
        double dz = target.m_20189_() - m_20189_();
        // Example: a target straight along +z gives atan2 of 90 degrees, minus 90, for a yaw of 0.
        float desiredYaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        // Each step is capped at 30 degrees, so turning from 0 to 90 takes three cast ticks. Body
        // yaw is the starting point, and head yaw and rotation are set to the same result.
        float newYaw = rotateTowards(f_20883_, desiredYaw, 30.0f);
        this.f_20883_ = newYaw;
        this.f_20885_ = newYaw;
        this.m_146922_(newYaw);
    }

    private static float rotateTowards(float current, float target, float maxStep) {
        float delta = Mth.m_14036_(Mth.m_14177_(target - current), -maxStep, maxStep);
        return current + delta;
    }

    @Override
    protected ResourceLocation m_7582_() {
        return new ResourceLocation("defiledaddon", "entities/skeleton_mage");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Uses one controller with a 5-tick transition, driven by predicate.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    private PlayState predicate(AnimationState<SkeletonMageEntity> state) {
        // The cast flag outranks movement, which outranks idle.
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
        return this.cache;
    }

    static class MageGoal extends Goal {
        private final SkeletonMageEntity mage;

        public MageGoal(SkeletonMageEntity mob) {
            this.mage = mob;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // The goal is active only while a target exists and passes the liveness check. Losing
            // the target stops the goal, and stopping it halts navigation.
            return mage.m_5448_() != null && mage.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }

        @Override
        public void m_8041_() {
            mage.m_21573_().m_26573_();
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = mage.m_5448_();
            if (target == null) return;
            // Nothing is decided mid-cast, because the per-tick cast logic controls movement and
            // facing until castTicks reaches 0.
            if (mage.isCasting()) return;

            double distSqr = mage.m_20280_(target);

            // Priority order is teleport when the threat is within 5 blocks, then heal, then bolt,
            // then positioning. A failed teleport falls through to the other actions.
            if (distSqr < TELEPORT_TRIGGER * TELEPORT_TRIGGER && mage.canTeleport() && mage.doTeleport(target)) {
                return;
            }

            // Healing outranks attacking, so any qualifying ally gets the cast even when the
            // target is within bolt range.
            if (mage.canHeal()) {
                LivingEntity ally = mage.findInjuredUndeadAlly(HEAL_RADIUS);
                if (ally != null) {
                    mage.m_21573_().m_26573_();
                    mage.startHeal(ally);
                    return;
                }
            }

            boolean canSee = mage.m_21574_().m_148306_(target);

            // A bolt needs line of sight and a squared distance of at most 256, that is, 16
            // blocks.
            if (canSee && distSqr <= ATTACK_RANGE * ATTACK_RANGE && mage.canBolt()) {
                mage.m_21573_().m_26573_();
                mage.startBolt(target);
                return;
            }

            // The threshold is 256 * 0.8 = 204.8, about 14.3 blocks. Farther away or out of sight,
            // the mage closes in; nearer, it holds still and looks. Between about 14.3 and 16
            // blocks, a mage waiting on its bolt cooldown keeps walking closer.
            if (distSqr > ATTACK_RANGE * ATTACK_RANGE * 0.8 || !canSee) {
                mage.m_21573_().m_5624_(target, 1.0);
            } else {
                mage.m_21573_().m_26573_();
                mage.m_21563_().m_24960_(target, 30.0F, 30.0F);
            }
        }
    }
}
