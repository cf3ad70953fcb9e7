package prirato.defiledaddon.content.skeleton.entity.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import prirato.defiledaddon.StandInWorld;
import prirato.defiledaddon.content.skeleton.SkeletonRegistry;
import prirato.defiledaddon.content.skeleton.entity.SkeletonArcherEntity;
import prirato.defiledaddon.content.skeleton.entity.SkeletonKingEntity;
import prirato.defiledaddon.content.skeleton.entity.SkeletonWarriorEntity;
import prirato.defiledlands.common.registry.ModEffects;

class SkeletonKingGoalTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with its own level and a
     * newly spawned King.
     */
    ServerLevel level = StandInWorld.load();
    SkeletonKingEntity king = StandInWorld.spawn(level, SkeletonRegistry.SKELETON_KING, 0, 0);

    // After the spawn cutscene a player within melee reach takes one sword sweep.
    @Test
    void meleeHitsPlayerBeside() {
        ServerPlayer player = StandInWorld.player(level, 3, 0);
        // 90 ticks covers the spawn cutscene, and no damage lands during it.
        StandInWorld.tick(level, 90);
        assertEquals(20, player.m_21223_());
        StandInWorld.tick(level, 20);
        // One sweep deals 8: 20 down to 12.
        assertEquals(12, player.m_21223_());
    }

    // A player in the middle band is dashed into: 12 damage and vulnerability II.
    @Test
    void dashReachesMiddleRange() {
        ServerPlayer player = StandInWorld.player(level, 7, 0);
        StandInWorld.tick(level, 91);
        assertEquals("dash", StandInWorld.animation(king));
        StandInWorld.tick(level, 20);
        // The dash deals 12: 20 down to 8. Level II shows as 1, since levels count from 0.
        assertEquals(8, player.m_21223_());
        assertEquals(1, player.m_21124_(ModEffects.VULNERABILITY.get()).m_19564_());
    }

    // A far player gets a teleport strike: the King lands beside it and chains a melee.
    @Test
    void teleportStrikeReachesFarPlayer() {
        ServerPlayer player = StandInWorld.player(level, 20, 0);
        StandInWorld.tick(level, 106);
        assertTrue(king.m_20280_(player) < 16);
        StandInWorld.tick(level, 34);
        // The chained melee deals 8, as in meleeHitsPlayerBeside.
        assertEquals(12, player.m_21223_());
    }

    // Once the summon cooldown is over a wave of 3 warriors and 2 archers appears, none before.
    @Test
    void summonAddsWarriorsAndArchers() {
        ServerPlayer player = StandInWorld.player(level, 7, 0);
        // Each tick the player is pinned 7 blocks from the King and healed to 20, so the fight
        // neither drifts out of the middle band nor ends.
        for (int i = 0; i < 260; i++) {
            // After 199 ticks no skeleton has appeared yet; the wave must come by tick 260.
            if (i == 199) assertEquals(0, StandInWorld.count(level, SkeletonWarriorEntity.class) + StandInWorld.count(level, SkeletonArcherEntity.class));
            player.m_7678_(king.m_20185_() + 7, 0, king.m_20189_(), 0, 0);
            player.m_21153_(20);
            StandInWorld.tick(level, 1);
        }
        assertEquals(3, StandInWorld.count(level, SkeletonWarriorEntity.class));
        assertEquals(2, StandInWorld.count(level, SkeletonArcherEntity.class));
    }

    // In phase 2 a hit on the blocking King costs it 15% and starts a counter dash; cutscenes take none.
    @Test
    void blockTurnsHitIntoCounterDash() {
        ServerPlayer player = StandInWorld.player(level, 3, 0);
        StandInWorld.tick(level, 90);
        // Drops the King to 100 health, which the test expects to bring on phase 2.
        king.m_21153_(100);
        StandInWorld.tick(level, 30);
        // This hit lands during the phase-change cutscene and costs nothing.
        king.m_6469_(king.m_269291_().m_269075_(player), 10);
        assertEquals(100, king.m_21223_());
        StandInWorld.tick(level, 31);
        assertEquals(2, king.getPhase());
        assertEquals("block", StandInWorld.animation(king));
        king.m_6469_(king.m_269291_().m_269075_(player), 10);
        assertEquals("dash", StandInWorld.animation(king));
        // The blocked hit costs 15% of 10, that is 1.5: 100 down to 98.5.
        assertEquals(98.5F, king.m_21223_(), 1e-4);
    }
}
