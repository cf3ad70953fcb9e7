/*
 * Checks the warrior's melee timing against a player 1.5 blocks away. The first test counts single
 * ticks to pin the tick on which damage lands and shows that the next hit comes exactly 30 ticks
 * later. The second test moves the player to the far side before the hit is due, and no damage may
 * land. Damage is read from the warrior's own attribute, so the tests do not depend on its value.
 */
package prirato.defiledaddon.content.skeleton.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import prirato.defiledaddon.StandInWorld;
import prirato.defiledaddon.content.skeleton.SkeletonRegistry;

class SkeletonWarriorEntityTest {
    // A warrior beside a player hits it once per 30-tick cycle at the swing's hit tick, playing attack.
    @Test
    void hitsOncePerSwingCycle() {
        ServerLevel level = StandInWorld.load();
        ServerPlayer player = StandInWorld.player(level, 0, 0);
        SkeletonWarriorEntity warrior = StandInWorld.spawn(level, SkeletonRegistry.SKELETON_WARRIOR, 1.5, 0);
        // Read before any tick, so the expected health follows the attribute rather than a fixed
        // number.
        float dmg = (float) warrior.m_21133_(Attributes.f_22281_);
        StandInWorld.tick(level, 10);
        assertEquals("attack", StandInWorld.animation(warrior));
        // The attack animation is already playing after 10 ticks, yet no damage has landed.
        assertEquals(20, player.m_21223_());
        StandInWorld.tick(level, 1);
        // The hit lands on tick 11.
        assertEquals(20 - dmg, player.m_21223_());
        StandInWorld.tick(level, 29);
        // Ticks 12 to 40 bring no second hit.
        assertEquals(20 - dmg, player.m_21223_());
        StandInWorld.tick(level, 1);
        // Tick 41, 30 after the first hit, brings the second, so health is 20 minus twice dmg.
        assertEquals(20 - 2 * dmg, player.m_21223_());
    }

    // A player who steps out of reach after the swing starts takes no hit.
    @Test
    void missesPlayerOutOfReach() {
        ServerLevel level = StandInWorld.load();
        ServerPlayer player = StandInWorld.player(level, 0, 0);
        StandInWorld.spawn(level, SkeletonRegistry.SKELETON_WARRIOR, 1.5, 0);
        StandInWorld.tick(level, 5);
        // After 5 ticks the player moves from x 0 to x -1.5, 3 blocks from the warrior at x 1.5,
        // before the hit due around tick 11.
        player.m_7678_(-1.5, 0, 0, 0, 0);
        StandInWorld.tick(level, 15);
        assertEquals(20, player.m_21223_());
    }
}
