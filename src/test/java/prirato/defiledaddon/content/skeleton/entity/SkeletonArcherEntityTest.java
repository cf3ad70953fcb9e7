/*
 * Times the archer's shooting cycle against a player 10 blocks away, at (6, 8). The first arrow
 * appears on the 17th tick and flies toward the player, the draw animation ends before tick 35,
 * and the next arrow appears on tick 58, 41 ticks later. A second test kills the target mid-draw
 * and expects no arrow.
 */
package prirato.defiledaddon.content.skeleton.entity;

import static org.junit.jupiter.api.Assertions.*;
import static prirato.defiledaddon.StandInWorld.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import prirato.defiledaddon.content.skeleton.SkeletonRegistry;

class SkeletonArcherEntityTest {
    // draws (attack animation), shoots the player on the 17th tick, again 41 ticks later
    @Test
    void shootsPlayerEachCycle() {
        ServerLevel level = load();
        var player = player(level, 6, 8);
        var archer = spawn(level, SkeletonRegistry.SKELETON_ARCHER, 0, 0);
        tick(level, 16);
        assertEquals("attack", animation(archer));
        assertEquals(0, count(level, Arrow.class));
        tick(level, 1);
        Arrow arrow = (Arrow) level.getEntities().stream().filter(Arrow.class::isInstance).findFirst().orElseThrow();
        assertSame(archer, arrow.m_19749_());
        Vec3 v = arrow.m_20184_();
        double dx = player.m_20185_() - archer.m_20185_(), dz = player.m_20189_() - archer.m_20189_();
        // The cosine of the angle between the arrow's horizontal velocity and the direction to the
        // player must exceed 0.95, so the arrow is aimed within about 18 degrees.
        assertTrue((v.f_82479_ * dx + v.f_82481_ * dz) / Math.hypot(v.f_82479_, v.f_82481_) / Math.hypot(dx, dz) > 0.95);
        tick(level, 18);
        assertNotEquals("attack", animation(archer));
        // Tick 57 still shows one arrow, and tick 58 adds the second, 41 ticks after the first.
        tick(level, 22);
        assertEquals(1, count(level, Arrow.class));
        tick(level, 1);
        assertEquals(2, count(level, Arrow.class));
    }

    // a target that died during the draw gets no arrow
    @Test
    void noArrowForDeadTarget() {
        ServerLevel level = load();
        var player = player(level, 10, 0);
        var archer = spawn(level, SkeletonRegistry.SKELETON_ARCHER, 0, 0);
        tick(level, 10);
        assertTrue(archer.isDrawing());
        // The player's health drops to 0 at tick 10 of the draw. The 30 further ticks run past
        // tick 17, when the arrow would otherwise be shot.
        player.m_21153_(0);
        tick(level, 30);
        assertEquals(0, count(level, Arrow.class));
    }
}
