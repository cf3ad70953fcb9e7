/*
 * Drives a skeleton mage through ticks of a level from StandInWorld and checks what it leaves
 * behind: a DefiledSkullEntity aimed at a player, an AreaEffectCloud placed under a hurt ally, and
 * the mage's own place after a player comes close. Each scenario builds a level with load, places
 * a player and entities by x and z, advances time with tick, then looks up results with find. The
 * heal test reloads the level midway, so its two cases share no entities.
 */
package prirato.defiledaddon.content.skeleton.entity;

import static org.junit.jupiter.api.Assertions.*;
import static prirato.defiledaddon.StandInWorld.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AreaEffectCloud;
import org.junit.jupiter.api.Test;
import prirato.defiledaddon.content.skeleton.SkeletonRegistry;

class SkeletonMageEntityTest {
    /**
     * Returns the first entity of the level that is an instance of type, cast to it, or null when
     * there is none; with several matches the pick follows the order of getEntities. Callers
     * dereference the result directly, so a missing entity ends the test with a
     * NullPointerException instead of a failed assertion.
     */
    static <T> T find(ServerLevel level, Class<T> type) {
        return level.getEntities().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    // the bolt is a defiled skull owned by the mage, powered toward the player
    @Test
    void boltsPlayer() {
        ServerLevel level = load();
        // The player is at x 6, z 8 from the mage at the origin, 10 blocks away; the expected 0.06
        // and 0.08 below are 6/100 and 8/100, the same 3:4 ratio as that offset.
        player(level, 6, 8);
        var mage = spawn(level, SkeletonRegistry.SKELETON_MAGE, 0, 0);
        // The skull must exist after 16 ticks, or find returns null and the next line fails.
        tick(level, 16);
        var skull = find(level, DefiledSkullEntity.class);
        assertSame(mage, skull.m_19749_());
        assertEquals(0.06, skull.f_36813_, 0.001);
        assertEquals(0.08, skull.f_36815_, 0.001);
    }

    // a heal cloud lands under an ally below half health, and under the fixed King only below 90%
    @Test
    void healsInjuredAllies() {
        ServerLevel level = load();
        player(level, 10, 0);
        var mage = spawn(level, SkeletonRegistry.SKELETON_MAGE, 0, 0);
        var warrior = spawn(level, SkeletonRegistry.SKELETON_WARRIOR, 0, 3);
        // Passing 9 to m_21153_ is the only difference from a freshly spawned warrior, so that
        // value alone must make the mage pick it as a heal target.
        warrior.m_21153_(9);
        tick(level, 16);
        var cloud = find(level, AreaEffectCloud.class);
        assertSame(mage, cloud.getOwner());
        // Compared with no tolerance, so the cloud's value must be exactly 2.5.
        assertEquals(2.5f, cloud.m_19743_());
        // Only the horizontal offset is checked: the cloud must lie within 0.5 of the warrior on x
        // and z, at any height.
        assertTrue(Math.hypot(cloud.m_20185_() - warrior.m_20185_(), cloud.m_20189_() - warrior.m_20189_()) < 0.5);

        level = load();
        player(level, 10, 0);
        mage = spawn(level, SkeletonRegistry.SKELETON_MAGE, 0, 0);
        var king = spawn(level, SkeletonRegistry.SKELETON_KING, 0, -4);
        // The two m_21153_ values below, 190 and 170, fall on either side of the King's threshold:
        // no cloud may appear at 190, and one must appear within 44 ticks of the drop to 170.
        mage.setFixedHealTarget(king);
        king.m_21153_(190);
        tick(level, 16);
        assertNull(find(level, AreaEffectCloud.class));
        king.m_21153_(170);
        tick(level, 44);
        cloud = find(level, AreaEffectCloud.class);
        assertSame(mage, cloud.getOwner());
        assertEquals(king.m_20185_(), cloud.m_20185_(), 0.5);
        assertEquals(king.m_20189_(), cloud.m_20189_(), 0.5);
    }

    // a close player makes it teleport away after the initial cooldown; a failed teleport starts no
    // cooldown and leaves the mage free to cast
    @Test
    void teleportsAwayFromClosePlayer() {
        ServerLevel level = load();
        var player = player(level, 3, 0);
        var mage = spawn(level, SkeletonRegistry.SKELETON_MAGE, 0, 0);
        // After 40 ticks with the player 3 blocks away, the mage must still be at x 0.
        tick(level, 40);
        assertEquals(0, mage.m_20185_());
        // Unloading chunks -3 to 3 on both axes, 7 by 7 chunks around the origin, leaves the
        // teleport no loaded place to land, so the mage must stay put and still be casting.
        for (int cx = -3; cx <= 3; cx++) for (int cz = -3; cz <= 3; cz++) level.setChunkLoaded(cx, cz, false);
        tick(level, 5);
        assertEquals(0, mage.m_20185_());
        assertEquals(0, mage.m_20189_());
        assertTrue(mage.isCasting());
        for (int cx = -3; cx <= 3; cx++) for (int cz = -3; cz <= 3; cz++) level.setChunkLoaded(cx, cz, true);
        // With the chunks loaded again, 40 ticks must take m_20280_ to the player past 25 and turn
        // canTeleport false, the cooldown that the failed attempt did not start.
        tick(level, 40);
        assertTrue(mage.m_20280_(player) > 25);
        assertFalse(mage.canTeleport());
    }
}
