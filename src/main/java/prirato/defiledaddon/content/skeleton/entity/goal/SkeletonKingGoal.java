package prirato.defiledaddon.content.skeleton.entity.goal;

import java.util.EnumSet;

import prirato.defiledaddon.content.skeleton.entity.SkeletonKingEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * The King's moveset: while not busy, takes the first move that is ready, by the target's
 * distance; otherwise walks to the target.
 */
public class SkeletonKingGoal extends Goal {

    /** A dash charges for 10 ticks at 0.95 blocks a tick, so it reaches targets up to about 9.5 blocks away. */
    static final double DASH_RANGE = 9.0D;

    private final SkeletonKingEntity king;

    public SkeletonKingGoal(SkeletonKingEntity king) {
        this.king = king;
        // Holding MOVE and LOOK keeps the King's other goals from steering it while this runs.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return king.m_5448_() != null && king.m_5448_().m_6084_();
    }

    @Override
    public void m_8041_() {
        king.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = king.m_5448_();
        // While a move is in progress, this goal neither walks nor turns the King.
        if (target == null || king.isBusy()) return;

        // Real distance, not squared, because it is compared with both the melee reach and the
        // 9-block dash range.
        double distance = Math.sqrt(king.m_20280_(target));
        boolean inReach = distance <= SkeletonKingEntity.MELEE_REACH;
        // Beyond dash range the teleport strike closes the gap; the dash covers the middle band.
        if (inReach && king.canBlock()) {
            king.startBlock();
        } else if (inReach && king.canMelee()) {
            king.startMelee();
        } else if (king.canSummon()) {
            king.startSummon();
        } else if (distance > DASH_RANGE && king.canTeleportStrike()) {
            king.startTeleportStrike();
        } else if (!inReach && distance <= DASH_RANGE && king.canDash()) {
            king.startDash(target);
        } else {
            // Also reached in reach when nothing is ready, so the King keeps pressing the target.
            king.m_21573_().m_5624_(target, 1.0D);
            king.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }
    }
}
