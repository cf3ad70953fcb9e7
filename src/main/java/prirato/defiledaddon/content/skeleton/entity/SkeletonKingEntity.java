/*
 * Runs a two-phase boss mob that performs one timed action at a time. SkeletonKingGoal checks the
 * can* methods and calls the start* methods. startAction records the action's type and length and
 * syncs its ID. The server tick counts the action down, fires its effect once at a fixed elapsed
 * tick, then endAction clears it. Two synced bytes, action and phase, drive the GeckoLib animation
 * predicate on clients and the damage rules on the server. Dropping to half health starts a
 * transition cutscene whose end sets phase 2 and adds a speed modifier, which loading a save
 * restores.
 */
package prirato.defiledaddon.content.skeleton.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import prirato.defiledaddon.content.skeleton.SkeletonRegistry;
import prirato.defiledaddon.content.skeleton.entity.goal.SkeletonKingGoal;
import prirato.defiledlands.common.entity.IEntityDefiled;
import prirato.defiledlands.common.registry.ModEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Skeleton King — multi-phase boss.
 *
 * Phase 1 (100-50% HP): rotating moveset from SkeletonKingGoal.
 * Phase 2 (50% HP): triggers transformation cutscene. After transition:
 *   - +10% move speed (permanent)
 *   - Damage reduction, immunity to magic
 *   - Melee hits have lifesteal
 *   - Blocked damage triggers a dash counter-attack
 */
public class SkeletonKingEntity extends Monster implements GeoEntity, IEntityDefiled {

    /**
     * Per-instance GeckoLib animation state, returned by getAnimatableInstanceCache for the
     * controller registered below.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Synced action ID so clients know which animation to play
    private static final EntityDataAccessor<Byte> DATA_ACTION = SynchedEntityData.m_135353_(SkeletonKingEntity.class, EntityDataSerializers.f_135027_);
    // Current phase (1 or 2)
    private static final EntityDataAccessor<Byte> DATA_PHASE = SynchedEntityData.m_135353_(SkeletonKingEntity.class, EntityDataSerializers.f_135027_);

    // Action IDs
    public static final byte ACTION_NONE = 0;
    /**
     * These values go into both actionType and DATA_ACTION, and predicate maps each one to an
     * animation. ACTION_DEATH is written only by the death tick, never through startAction.
     */
    public static final byte ACTION_ATTACK = 1;
    public static final byte ACTION_DASH = 2;
    public static final byte ACTION_SUMMON = 3;
    public static final byte ACTION_BLOCK = 4;
    public static final byte ACTION_TRANSITION = 5;
    public static final byte ACTION_SPAWN = 6;
    public static final byte ACTION_DEATH = 7;

    // Geckolib animations
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    /**
     * Idle and walk loop for as long as they are selected, while attack, dash and summon play once
     * per action.
     */
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("attack");
    private static final RawAnimation DASH = RawAnimation.begin().thenPlay("dash");
    private static final RawAnimation SUMMON = RawAnimation.begin().thenPlay("summon");
    private static final RawAnimation BLOCK = RawAnimation.begin().thenPlayAndHold("block");
    // Held summon pose for the phase-2 transition.
    private static final RawAnimation SUMMON_HOLD = RawAnimation.begin().thenPlayAndHold("summon");
    /**
     * Held on its last frame so the pose lasts through the 90-tick spawn cutscene even if the clip
     * is shorter.
     */
    private static final RawAnimation SPAWN = RawAnimation.begin().thenPlayAndHold("spawn");
    private static final RawAnimation DEATH = RawAnimation.begin().thenLoop("idle"); // reuses idle, no dedicated death animation

    /** Ticks each attack action lasts. */
    private static final int ACTION_DURATION = 30;
    /** Tick (within action) at which effects fire. */
    private static final int ATTACK_HIT_TICK = 14;
    /**
     * These are compared with elapsed = actionDuration - actionTicks, which starts at 0. With the
     * 30-tick default, the sweep or release fires on the 15th processed tick of the action.
     */
    private static final int SUMMON_RELEASE_TICK = 14;
    /**
     * A dash aims at the target for elapsed 0-9, pushes along dashDir for 10-19, and applies no
     * forced motion for 20-29.
     */
    private static final int DASH_CHARGE_START = 10;
    private static final int DASH_CHARGE_END = 20;
    /** Melee reach — wide sword sweep. */
    public static final double MELEE_REACH = 5.0D;
    /** Damage dealt on dash impact. */
    private static final float DASH_DAMAGE = 12.0F;
    /** Vulnerability duration (ticks). */
    private static final int DASH_VULN_TICKS = 300;

    // Cooldowns
    private static final int ATTACK_COOLDOWN = 25;
    /**
     * Each cooldown drops by one per tick in the tick override and is reset by its start method.
     * For example, DASH_COOLDOWN is 5 seconds at the standard 20 ticks per second.
     */
    private static final int DASH_COOLDOWN = 100;
    private static final int SUMMON_COOLDOWN = 500;
    private static final int TELEPORT_COOLDOWN = 200;
    private static final int BLOCK_COOLDOWN = 200;

    /** Phase 2 transition: invulnerable + plays blood ritual. */
    private static final int TRANSITION_DURATION = 60;
    /** Spawn cutscene: blood ring rises around the boss before it fights. */
    private static final int SPAWN_DURATION = 90;
    /** Length of the death cutscene (ticks). */
    public static final int DEATH_DURATION = 60;
    /** Block duration (ticks). */
    private static final int BLOCK_DURATION = 40;

    // Phase-2 buffs
    /** Multiplier applied to incoming damage in phase 2. */
    private static final float PHASE2_DAMAGE_REDUCTION = 0.8F;
    /** Fraction of melee damage healed as lifesteal. */
    private static final float PHASE2_LIFESTEAL = 0.30F;
    /**
     * A fixed ID lets finishTransition and the load path find an existing modifier and skip adding
     * it a second time.
     */
    private static final UUID PHASE2_SPEED_UUID = UUID.fromString("7f3ad2c1-9e4b-4d8a-b6c3-1a2b3c4d5e6f");

    /**
     * The bar is built from the display name. Its progress is set from health every tick, and
     * players are added or removed through the two ServerPlayer overrides near the end.
     */
    private final ServerBossEvent bossEvent = (ServerBossEvent) new ServerBossEvent(this.m_5446_(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS).m_7003_(true);

    // State
    private int actionTicks = 0;
    /**
     * Stores the length of the current action so the elapsed formula works the same for the 30,
     * 40, 60 and 90-tick actions.
     */
    private int actionDuration = ACTION_DURATION;
    /**
     * Server-side copy of the synced action, which the damage handler reads to detect blocking and
     * cutscenes.
     */
    private byte actionType = ACTION_NONE;
    /**
     * Makes each one-shot effect (hit, release, transition finish, spawn burst) fire once per
     * action, even though its elapsed test stays true on every later tick.
     */
    private boolean actionEffectDone;
    /**
     * Decides what the summon animation releases: a teleport beside the target when true, or
     * minions when false.
     */
    private boolean pendingTeleport;
    /**
     * Set by startTeleportStrike so that endAction follows the teleport with a melee swing when
     * the follow-up checks pass.
     */
    private boolean queueAttackAfter;
    /**
     * A horizontal unit vector that stays zero until the first dash. It is re-aimed on each
     * wind-up tick.
     */
    private Vec3 dashDir = Vec3.f_82478_;
    /**
     * Holds the entity IDs already struck during this dash. startDash clears it, so an entity
     * takes dash damage once per dash.
     */
    private final Set<Integer> dashHitIds = new HashSet<>();

    private int attackCooldown = 0;
    private int dashCooldown = 0;
    /**
     * Opening delays: summon waits 200 ticks, teleport 60 and block 100, while melee and dash are
     * ready at once. All of them count down during the spawn cutscene.
     */
    private int summonCooldown = 200;
    private int teleportCooldown = 60;
    private int blockCooldown = 100;
    /**
     * Stays true until the first server tick starts the spawn cutscene. Loading sets it false, so
     * a reloaded boss skips the cutscene.
     */
    private boolean playSpawnAnim = true;

    /**
     * Helper that owns the summoned minions. Its hasRoom gates canSummon, and its summon runs on
     * the summon release tick.
     */
    private final SkeletonKingMinions minions = new SkeletonKingMinions(this);

    public SkeletonKingEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 100;
    }

    /**
     * Registers both synced bytes with their starting values, so the boss begins in phase 1 with
     * no action.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ACTION, ACTION_NONE);
        this.f_19804_.m_135372_(DATA_PHASE, (byte) 1);
    }

    /**
     * Base attribute values for this entity type. The movement-speed entry is the value that the
     * phase-2 modifier scales.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 200.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22284_, 8.0D)
                .m_22268_(Attributes.f_22277_, 40.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    // --- Phase state ---

    public int getPhase() {
        // Phase is kept in synced data so the client and server read the same 1 or 2.
        return this.f_19804_.m_135370_(DATA_PHASE);
    }

    /**
     * The value is narrowed to a byte. The code writes 1 or 2 here, or whatever a save's Phase tag
     * holds.
     */
    protected void setPhase(int phase) {
        this.f_19804_.m_135381_(DATA_PHASE, (byte) phase);
    }

    // --- Goals & overrides ---

    @Override
    protected void m_8099_() {
        // When goals compete, lower numbers run first, so the move-picking SkeletonKingGoal at 2
        // outranks the two look goals at 8.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SkeletonKingGoal(this));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        // Targeting prefers retaliating against whatever hurt the boss, then falls back to the
        // nearest player.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public MobType m_6336_() {
        // Reports the type that the damage handler and every hit filter compare against. Attackers
        // of this type deal no damage, and the sweep, dash and counter skip targets of this type.
        return MobType.f_21641_;
    }

    // Immune to fire
    @Override
    public boolean m_5825_() {
        return true;
    }

    /**
     * Incoming damage passes four checks in order: the bypass tag, a same-type attacker, cutscene
     * invulnerability, then the phase-2 rules. For example, a 10-point hit in phase 2 becomes 8
     * normally, or 1.5 while blocking.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage that bypasses invulnerability ignores the cutscenes and blocking.
        if (source.m_269533_(DamageTypeTags.f_268738_))
            return super.m_6469_(source, amount);

        // Don't take damage from other undead mobs
        Entity attacker = source.m_7639_();
        // The la != this test lets self-inflicted damage through this filter.
        if (attacker instanceof LivingEntity la && la != this && la.m_6336_() == MobType.f_21641_)
            return false;

        // Invulnerable during the spawn and transition cutscenes.
        if (this.isTransitioning() || this.isSpawning()) return false;

        if (this.getPhase() >= 2) {
            // Immune to magic in phase 2
            if (source.m_276093_(DamageTypes.f_268515_) || source.m_276093_(DamageTypes.f_268530_))
                return false;
            if (this.isBlockingAction()) {
                // Shields up — take only a fraction of the hit and counter with a dash.
                boolean hurt = super.m_6469_(source, amount * 0.15F);
                this.m_5496_(SoundEvents.f_12346_, 1.2F, 0.7F);
                // The counter needs a living, still-alive source that is not of the boss's own
                // type.
                if (source.m_7639_() instanceof LivingEntity counterTarget
                        && counterTarget.m_6084_()
                        && counterTarget.m_6336_() != MobType.f_21641_) {
                    this.actionTicks = 1;
                    this.dashCooldown = 0;
                    // startAction overwrites the block with a 30-tick dash toward the attacker, so
                    // the first countered hit ends the block.
                    startDash(counterTarget);
                }
                return hurt;
            }
            // Magic damage returned earlier, so this 0.8 scaling applies only to ordinary
            // unblocked phase-2 hits.
            amount *= PHASE2_DAMAGE_REDUCTION;
        }
        return super.m_6469_(source, amount);
    }

    // Never despawns
    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    /**
     * Together with the no-op below, falls never hurt the boss. This matters because the hover
     * code switches gravity on and off.
     */
    @Override
    public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource source) {
        return false;
    }

    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
        // no-op
    }

    // Airborne state: turns gravity off and drives vertical velocity toward the target's Y.
    private void updateHoverState(boolean busy) {
        LivingEntity t = this.m_5448_();
        boolean wantFly = false;
        double verticalDiff = 0;
        if (t != null) {
            double dy = t.m_20186_() - this.m_20186_();
            verticalDiff = dy;
            // Counts as airborne only when the boss is off the ground and the no-gravity flag that
            // this method set last tick is still on.
            boolean wasAirborne = !this.m_20096_() && this.m_20068_();
            // Keep hovering while already airborne unless the target is well below.
            if (dy > 0.5 || (wasAirborne && (dy > -3.0)))
                wantFly = true;
        }
        // Examples: a target 2 blocks higher starts flight. Once airborne, a target 2 below keeps
        // it, while one 4 below (dy -4 is not above -3) turns flight off.
        this.m_20242_(wantFly);
        if (!wantFly) return;

        // No fall distance builds up while hovering.
        this.f_19789_ = 0F;

        Vec3 motion = this.m_20184_();
        // The target vertical speed is 15% of the height gap, clamped to -0.30..0.35. dy 2 gives
        // 0.30, dy 4 gives 0.60 clamped to 0.35, and dy -3 gives -0.45 clamped to -0.30.
        double targetVy = Mth.m_14008_(verticalDiff * 0.15, -0.30D, 0.35D);
        // Blend toward the target vy so we don't snap.
        double vy = Mth.m_14139_(0.30D, motion.f_82480_, targetVy);

        if (!busy && t != null) {
            // Steer horizontal move toward target.
            double dx = t.m_20185_() - this.m_20185_();
            double dz = t.m_20189_() - this.m_20189_();
            double horiz = Math.sqrt(dx * dx + dz * dz);
            double vx = motion.f_82479_, vz = motion.f_82481_;
            if (horiz > 0.001) {
                // Horizontal steering aims at 0.32 per tick toward the target and closes 20% of
                // the gap each tick. The horiz > 0.001 guard avoids dividing by zero when the boss
                // is directly above or below.
                double sp = 0.32D;
                vx = Mth.m_14139_(0.20D, motion.f_82479_, dx / horiz * sp);
                vz = Mth.m_14139_(0.20D, motion.f_82481_, dz / horiz * sp);
            }
            this.m_20334_(vx, vy, vz);
            this.m_21573_().m_26573_();
        } else {
            // Hold position — preserve lateral drift slowly.
            this.m_20334_(motion.f_82479_ * 0.7, vy, motion.f_82481_ * 0.7);
        }
        this.f_19812_ = true;
    }

    // --- Action checks and starters used by SkeletonKingGoal ---

    public boolean isBusy() {
        // Busy before the first tick's spawn cutscene too, so no move starts only to be replaced by it.
        return actionTicks > 0 || playSpawnAnim;
    }

    /**
     * Every can* check shares isBusy, so no new action starts while one runs. Each can* check then
     * tests only its own cooldown, and summon also needs minion room.
     */
    public boolean canMelee() {
        return !isBusy() && attackCooldown <= 0;
    }

    public boolean canDash() {
        return !isBusy() && dashCooldown <= 0;
    }

    public boolean canSummon() {
        return !isBusy() && summonCooldown <= 0 && minions.hasRoom();
    }

    public boolean canTeleportStrike() {
        return !isBusy() && teleportCooldown <= 0;
    }

    /**
     * The 25-tick cooldown runs out during the 30-tick action, so melee is available again as soon
     * as the swing ends.
     */
    public void startMelee() {
        startAction(ACTION_ATTACK);
        this.attackCooldown = ATTACK_COOLDOWN;
    }

    /**
     * The direction is flattened to the horizontal plane before normalizing, so a dash never
     * climbs or dives.
     */
    public void startDash(LivingEntity target) {
        startAction(ACTION_DASH);
        this.dashCooldown = DASH_COOLDOWN;
        this.dashHitIds.clear();
        this.dashDir = target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1).m_82541_();
    }

    public void startSummon() {
        startAction(ACTION_SUMMON);
        this.pendingTeleport = false;
        this.summonCooldown = SUMMON_COOLDOWN;
    }

    /**
     * Reuses the summon action and animation. pendingTeleport makes the release tick teleport
     * instead of summoning.
     */
    public void startTeleportStrike() {
        startAction(ACTION_SUMMON);
        this.pendingTeleport = true;
        this.queueAttackAfter = true;
        this.teleportCooldown = TELEPORT_COOLDOWN;
    }

    // --- Block mechanic (phase 2) ---

    public boolean canBlock() {
        // Blocking is limited to phase 2 and is the only action gated on phase.
        return this.getPhase() >= 2 && !isBusy() && blockCooldown <= 0;
    }

    /**
     * A 40-tick block with a 200-tick cooldown leaves 160 ticks of cooldown when the block ends
     * uninterrupted.
     */
    public void startBlock() {
        startAction(ACTION_BLOCK, BLOCK_DURATION);
        this.blockCooldown = BLOCK_COOLDOWN;
    }

    /**
     * Package-private and read by the damage handler. A block counts only while its ticks remain.
     */
    boolean isBlockingAction() {
        return this.actionType == ACTION_BLOCK && this.actionTicks > 0;
    }

    // --- Transition (phase 2 cutscene) ---

    private boolean isTransitioning() {
        return this.actionType == ACTION_TRANSITION && this.actionTicks > 0;
    }
    private boolean isSpawning() {
        return this.actionType == ACTION_SPAWN && this.actionTicks > 0;
    }

    /**
     * The rune's lifetime is 100 ticks, 10 more than the 90-tick cutscene. It sits 0.05 above the
     * boss's feet.
     */
    private void startSpawn() {
        startAction(ACTION_SPAWN, SPAWN_DURATION);
        BloodRuneEntity rune = new BloodRuneEntity(SkeletonRegistry.BLOOD_RUNE.get(), this.m_9236_());
        rune.setLifetime(SPAWN_DURATION + 10);
        rune.m_7678_(this.m_20185_(), this.m_20186_() + 0.05D, this.m_20189_(), 0F, 0F);
        this.m_9236_().m_7967_(rune);
        this.m_5496_(SoundEvents.f_11894_, 3.0F, 0.6F);
    }

    /** Dark-red dust particles for the blood-magic effects. */
    private static DustParticleOptions bloodDust() {
        // A dark red colour at dust scale 1.6, shared by the ring, spawn burst and death effects.
        return new DustParticleOptions(new Vector3f(0.7F, 0.05F, 0.1F), 1.6F);
    }

    /** Ring of rising blood particles for the spawn / transition cutscenes. */
    private void bloodRing(float progress) {
        // Particles are sent only from the server level, so the method does nothing on a client.
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        // Progress from 0 to 1 raises the ring from the feet to 4 blocks up. At progress 0.5 the
        // particles appear 2 blocks up.
        double cyStart = this.m_20186_() + progress * 4.0;
        DustParticleOptions dust = bloodDust();
        for (int i = 0; i < 6; i++) {
            double ang = this.f_19796_.m_188500_() * Math.PI * 2;
            // Six points per tick at random angles, 1.2 to 2.8 blocks from the boss.
            double rr = 1.2 + this.f_19796_.m_188500_() * 1.6;
            double px = this.m_20185_() + Math.cos(ang) * rr;
            double pz = this.m_20189_() + Math.sin(ang) * rr;
            sl.m_8767_(dust, px, cyStart, pz, 2, 0.1, 0.3, 0.1, 0.02);
        }
    }

    /**
     * Runs each tick after death. Particle count grows as 2 + t*6/60: tick 1 gives 2, tick 30
     * gives 5 and tick 60 gives 8.
     */
    @Override
    protected void m_6153_() {
        // Death cutscene: blood particles grow denser. Entity removed when timer expires.
        this.f_20919_++;
        if (this.f_20919_ == 1) {
            // The first death tick switches the synced action so clients play DEATH. It also drops
            // hover so the boss can settle.
            this.f_19804_.m_135381_(DATA_ACTION, ACTION_DEATH);
            this.m_20242_(false);
            this.bossEvent.m_7706_();
            this.m_5496_(SoundEvents.f_12556_, 4.0F, 0.6F);
        }
        if (this.m_9236_() instanceof ServerLevel sl) {
            int count = 2 + (this.f_20919_ * 6 / DEATH_DURATION);
            sl.m_8767_(bloodDust(), this.m_20185_(), this.m_20186_() + 1.2, this.m_20189_(), count, 0.6, 1.0, 0.6, 0.06);
        }
        if (this.f_20919_ >= DEATH_DURATION) {
            // Removal happens only on the server, once the 60-tick timer is reached, and only if
            // the boss is not already removed.
            if (!this.m_9236_().m_5776_() && !this.m_213877_()) {
                this.m_142687_(Entity.RemovalReason.KILLED);
            }
        }
    }

    /**
     * Can start in the middle of another action and overwrite it. Clearing both flags keeps an
     * interrupted teleport strike from firing or queuing a swing afterward.
     */
    private void startTransition() {
        this.pendingTeleport = false;
        this.queueAttackAfter = false;
        startAction(ACTION_TRANSITION, TRANSITION_DURATION);
        // Spawn the blood rune as the cutscene's visual focus.
        BloodRuneEntity rune = new BloodRuneEntity(SkeletonRegistry.BLOOD_RUNE.get(), this.m_9236_());
        rune.setLifetime(TRANSITION_DURATION + 10);
        rune.m_7678_(this.m_20185_(), this.m_20186_() + 0.05D, this.m_20189_(), 0F, 0F);
        this.m_9236_().m_7967_(rune);
        this.m_5496_(SoundEvents.f_11868_, 2.0F, 0.5F);
    }

    /**
     * The change happens on the last cutscene tick. MULTIPLY_TOTAL with 0.10 scales speed by 1.1,
     * so 0.28 becomes 0.308.
     */
    private void finishTransition() {
        this.setPhase(2);
        // Apply phase-2 speed buff.
        AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
        // The UUID lookup keeps a repeated transition from stacking the modifier.
        if (speed != null && speed.m_22111_(PHASE2_SPEED_UUID) == null)
            speed.m_22118_(new AttributeModifier(PHASE2_SPEED_UUID, "phase2_speed", 0.10D, AttributeModifier.Operation.MULTIPLY_TOTAL));
        this.m_5496_(SoundEvents.f_12563_, 1.5F, 1.2F);
    }

    private void startAction(byte type) {
        startAction(type, ACTION_DURATION);
    }

    /**
     * Replaces any current action wholesale, resetting its timer, length and one-shot flag, and
     * syncs the new ID to clients.
     */
    private void startAction(byte type, int duration) {
        this.actionType = type;
        this.actionTicks = duration;
        this.actionDuration = duration;
        this.actionEffectDone = false;
        this.f_19804_.m_135381_(DATA_ACTION, type);
        this.m_21573_().m_26573_();
    }

    /**
     * Clears the action before the follow-up, so canMelee is not blocked by the action that just
     * finished.
     */
    private void endAction() {
        byte finished = this.actionType;
        this.actionType = ACTION_NONE;
        this.f_19804_.m_135381_(DATA_ACTION, ACTION_NONE);
        if (finished == ACTION_SUMMON && this.queueAttackAfter) {
            this.queueAttackAfter = false;
            LivingEntity t = this.m_5448_();
            // The follow-up swing needs a live target that passes the 25.0 distance check and an
            // expired attack cooldown. Otherwise the queued swing is dropped.
            if (t != null && t.m_6084_() && this.m_20280_(t) <= 25.0D && canMelee())
                startMelee();
        }
    }

    /**
     * Order each tick: start the spawn cutscene, update the bar, count cooldowns, check for phase
     * 2, hover, then advance any action.
     */
    @Override
    protected void m_8024_() {
        super.m_8024_();

        if (this.playSpawnAnim) {
            this.playSpawnAnim = false;
            startSpawn();
        }

        // Bar progress is the health fraction, so 150 of 200 shows 0.75.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

        if (this.attackCooldown > 0) this.attackCooldown--;
        if (this.dashCooldown > 0) this.dashCooldown--;
        if (this.summonCooldown > 0) this.summonCooldown--;
        if (this.teleportCooldown > 0) this.teleportCooldown--;
        if (this.blockCooldown > 0) this.blockCooldown--;

        // Trigger phase 2 transition
        if (this.getPhase() < 2 && !this.isTransitioning() && this.m_21223_() <= this.m_21233_() * 0.5F) {
            // With 200 max health this fires at 100 or below. The isTransitioning test stops it
            // from restarting during the 60 ticks, and phase 2 stops it afterward.
            startTransition();
        }

        // Passing busy keeps hover from steering sideways while an action controls movement.
        updateHoverState(this.actionTicks > 0);

        if (this.actionTicks <= 0) return;
        this.m_21573_().m_26573_();

        // Elapsed runs from 0 up to duration - 1, then the action ends.
        int elapsed = this.actionDuration - this.actionTicks;
        LivingEntity target = this.m_5448_();

        switch (this.actionType) {
            case ACTION_BLOCK: {
                // No movement, no attacks — just hold block and face target.
                if (target != null) faceTarget(target);
                break;
            }
            case ACTION_TRANSITION: {
                // Stationary — rising blood ring.
                bloodRing(elapsed / (float) TRANSITION_DURATION);
                // With a 60-tick transition this fires when elapsed reaches 59, the final tick
                // before endAction.
                if (!this.actionEffectDone && elapsed >= TRANSITION_DURATION - 1) {
                    this.actionEffectDone = true;
                    finishTransition();
                }
                break;
            }
            case ACTION_SPAWN: {
                bloodRing(elapsed / (float) SPAWN_DURATION);
                if (!this.actionEffectDone && elapsed >= SPAWN_DURATION - 1) {
                    this.actionEffectDone = true;
                    // Final burst when the spawn cutscene ends.
                    this.m_5496_(SoundEvents.f_12563_, 4.0F, 0.7F);
                    if (this.m_9236_() instanceof ServerLevel sl) {
                        sl.m_8767_(bloodDust(), this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 80, 1.2, 1.6, 1.2, 0.35);
                    }
                }
                break;
            }
            case ACTION_ATTACK: {
                if (target != null) faceTarget(target);
                if (!this.actionEffectDone && elapsed >= ATTACK_HIT_TICK) {
                    this.actionEffectDone = true;
                    meleeSweep();
                }
                break;
            }
            case ACTION_DASH: {
                if (elapsed < DASH_CHARGE_START) {
                    if (target != null) {
                        faceTarget(target);
                        // Re-aims every wind-up tick so the charge follows a target that moves
                        // during the first 10 ticks.
                        this.dashDir = target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1).m_82541_();
                    }
                } else if (elapsed < DASH_CHARGE_END) {
                    dashChargeTick();
                }
                break;
            }
            case ACTION_SUMMON: {
                if (target != null) faceTarget(target);
                if (!this.actionEffectDone && elapsed >= SUMMON_RELEASE_TICK) {
                    this.actionEffectDone = true;
                    // The target may be null here; doTeleportStrike returns at once in that case.
                    if (this.pendingTeleport) doTeleportStrike(target);
                    else this.minions.summon();
                }
                break;
            }
        }

        // Reaching 0 ends the action on this tick. A follow-up swing started by endAction begins
        // processing on the next tick.
        this.actionTicks--;
        if (this.actionTicks == 0) endAction();
    }

    // --- Action executors ---

    private void meleeSweep() {
        // With an attribute value of 8, phase-2 lifesteal heals 2.4 for each entity the sweep
        // damages.
        float dmg = (float) this.m_21133_(Attributes.f_22281_);
        Vec3 facing = Vec3.m_82498_(0, this.f_20883_);
        var nearby = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(MELEE_REACH),
                e -> e.m_6084_() && e != this && e.m_6336_() != MobType.f_21641_);
        for (LivingEntity e : nearby) {
            Vec3 to = e.m_20182_().m_82546_(this.m_20182_());
            // Targets farther than the reach plus their own size value are skipped.
            if (to.m_165924_() > MELEE_REACH + e.m_20205_()) continue;
            Vec3 toHorz = new Vec3(to.f_82479_, 0, to.f_82481_).m_82541_();
            // A dot product below -0.25 means more than about 104.5 degrees from facing. That
            // excludes only targets behind the boss and leaves roughly a 209-degree sweep.
            if (facing.m_82526_(toHorz) < -0.25) continue;
            // Knockback and lifesteal apply only when the damage call reports a hit.
            if (e.m_6469_(this.m_269291_().m_269333_(this), dmg)) {
                e.m_147240_(0.6F, this.m_20185_() - e.m_20185_(), this.m_20189_() - e.m_20189_());
                // Phase 2 lifesteal
                if (this.getPhase() >= 2)
                    this.m_5634_(dmg * PHASE2_LIFESTEAL);
            }
        }
        // The swing sound plays whether or not anything was struck.
        this.m_5496_(SoundEvents.f_12317_, 1.3F, 0.6F);
    }

    private void dashChargeTick() {
        // Sets horizontal speed to 0.95 along dashDir on each of the 10 charge ticks and keeps the
        // current vertical speed.
        this.m_20334_(this.dashDir.f_82479_ * 0.95, this.m_20184_().f_82480_, this.dashDir.f_82481_ * 0.95);
        this.f_19812_ = true;

        // Contact hit, at most once per entity per dash.
        var nearby = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(1.2),
                e -> e.m_6084_() && e.m_6336_() != MobType.f_21641_ && e != this);
        for (LivingEntity e : nearby) {
            // Set.add returns false for a repeat ID, so each entity is hit at most once per dash.
            if (!dashHitIds.add(e.m_19879_())) continue;
            boolean hit = e.m_6469_(this.m_269291_().m_269333_(this), DASH_DAMAGE);
            if (hit) {
                // The effect lasts 300 ticks at amplifier 1, the second level.
                e.m_7292_(new MobEffectInstance(ModEffects.VULNERABILITY.get(), DASH_VULN_TICKS, 1));
                // The victim is flung 0.65 upward and 1.1 times dashDir sideways.
                e.m_20334_(this.dashDir.f_82479_ * 1.1, 0.65, this.dashDir.f_82481_ * 1.1);
                e.f_19812_ = true;
                // Phase 2 lifesteal
                if (this.getPhase() >= 2)
                    this.m_5634_(DASH_DAMAGE * PHASE2_LIFESTEAL);
            }
        }
    }

    /**
     * Makes up to 12 random tries at 1.5 to 3.0 blocks from the target, offset -1, 0 or +1 in
     * height. If every try fails, nothing moves, though a queued swing may still follow.
     */
    private void doTeleportStrike(LivingEntity target) {
        if (target == null || !target.m_6084_()) return;
        final double R = 1.5D;
        for (int i = 0; i < 12; i++) {
            double ang = this.f_19796_.m_188500_() * Math.PI * 2;
            double r = R + this.f_19796_.m_188500_() * R;
            double x = target.m_20185_() + Math.cos(ang) * r;
            double y = target.m_20186_() + (this.f_19796_.m_188503_(3) - 1);
            double z = target.m_20189_() + Math.sin(ang) * r;
            if (tryAirTeleport(x, y, z)) {
                faceTarget(target);
                return;
            }
        }
    }

    private boolean tryAirTeleport(double x, double y, double z) {
        Vec3 old = this.m_20182_();
        // The boss moves first so that the level checks test its box at the candidate spot.
        this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
        if (this.m_9236_().m_45786_(this) && !this.m_9236_().m_46855_(this.m_20191_())) {
            // Leaving the boss airborne with gravity off lets the hover logic treat it as already
            // flying on the next tick.
            this.m_20242_(true);
            this.f_19789_ = 0F;
            this.m_9236_().m_6263_(null, old.f_82479_, old.f_82480_, old.f_82481_, SoundEvents.f_11852_, this.m_5720_(), 1.0F, 0.6F);
            this.m_5496_(SoundEvents.f_11852_, 1.0F, 0.6F);
            if (this.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123760_, old.f_82479_, old.f_82480_ + 1.5, old.f_82481_, 30, 0.4, 0.7, 0.4, 0.5);
                sl.m_8767_(ParticleTypes.f_123760_, this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 30, 0.4, 0.7, 0.4, 0.5);
            }
            return true;
        }
        // A rejected spot restores the original position, keeping the current rotation.
        this.m_7678_(old.f_82479_, old.f_82480_, old.f_82481_, this.m_146908_(), this.m_146909_());
        return false;
    }

    private void faceTarget(LivingEntity target) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        // Converts the atan2 angle to degrees and subtracts 90. A target straight along +z gives
        // atan2(1, 0) = 90 degrees, so the yaw is 0.
        float desiredYaw = (float) (Mth.m_14136_(dz, dx) * (180 / Math.PI)) - 90.0F;
        // Turning is capped at 30 degrees per tick, so a 180-degree turn takes 6 ticks. Body, head
        // and entity yaw all get the same value.
        float newYaw = rotateTowards(this.f_20883_, desiredYaw, 30.0F);
        this.f_20883_ = newYaw;
        this.f_20885_ = newYaw;
        this.m_146922_(newYaw);
    }

    /**
     * The difference is clamped to plus or minus maxStep before it is added.
     */
    private static float rotateTowards(float current, float target, float maxStep) {
        float delta = Mth.m_14036_(Mth.m_14177_(target - current), -maxStep, maxStep);
        return current + delta;
    }

    // --- Boss bar ---

    @Override
    public void m_6593_(Component name) {
        super.m_6593_(name);
        // Keeps the bar title matching a newly set name.
        this.bossEvent.m_6456_(this.m_5446_());
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Adds this player to the boss bar; the override below removes them.
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the phase is saved. Action state and cooldowns start fresh after loading.
        tag.m_128344_("Phase", (byte) this.getPhase());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Clearing the flag keeps the first tick after loading from replaying the spawn cutscene.
        super.m_7378_(tag);
        // Prevent respawn cutscene on reload
        playSpawnAnim = false;
        if (tag.m_128441_("Phase")) {
            this.setPhase(tag.m_128445_("Phase"));
            // Reapply phase-2 speed buff if already in phase 2
            if (this.getPhase() >= 2) {
                AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
                // Adds the modifier only if it is missing, so a phase-2 boss ends up with exactly
                // one copy whether or not it came back with the attributes.
                if (speed != null && speed.m_22111_(PHASE2_SPEED_UUID) == null)
                    speed.m_22118_(new AttributeModifier(PHASE2_SPEED_UUID, "phase2_speed", 0.10D, AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        }
        // Restores a saved name on the bar when this check passes.
        if (this.m_8077_())
            this.bossEvent.m_6456_(this.m_5446_());
    }

    // --- Loot ---

    @Override
    protected ResourceLocation m_7582_() {
        // The loot table is read from the defiledaddon namespace at entities/skeleton_king.
        return new ResourceLocation("defiledaddon", "entities/skeleton_king");
    }

    // --- GeckoLib ---

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 5 is the GeckoLib transition length in ticks between animations.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    private PlayState predicate(AnimationState<SkeletonKingEntity> state) {
        // Reads the synced byte, so the client plays whatever action the server last set.
        byte action = this.f_19804_.m_135370_(DATA_ACTION);
        return switch (action) {
            case ACTION_TRANSITION -> state.setAndContinue(SUMMON_HOLD);
            case ACTION_ATTACK -> state.setAndContinue(ATTACK);
            case ACTION_DASH -> state.setAndContinue(DASH);
            case ACTION_SUMMON -> state.setAndContinue(SUMMON);
            case ACTION_BLOCK -> state.setAndContinue(BLOCK);
            case ACTION_SPAWN -> state.setAndContinue(SPAWN);
            case ACTION_DEATH -> state.setAndContinue(DEATH);
            // With no action running, the choice between walk and idle depends on whether the
            // entity is moving.
            default -> state.isMoving()
                    ? state.setAndContinue(WALK)
                    : state.setAndContinue(IDLE);
        };
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
