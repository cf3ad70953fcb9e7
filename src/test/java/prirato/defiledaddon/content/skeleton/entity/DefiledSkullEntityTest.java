/*
 * Fires a defiled skull along +x from x 0, past a skeleton warrior at x 3, toward a player at x
 * 30. The skull must pass the warrior without harming it, then hit the player: 6 damage, plus
 * vulnerability and bleeding.
 */
package prirato.defiledaddon.content.skeleton.entity;

import static org.junit.jupiter.api.Assertions.*;
import static prirato.defiledaddon.StandInWorld.*;

import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;
import prirato.defiledaddon.content.skeleton.SkeletonRegistry;
import prirato.defiledlands.common.registry.ModEffects;

class DefiledSkullEntityTest {
    // flies through an undead warrior unharmed, then hits the player: 6 damage, vulnerability, bleeding, removed
    @Test
    void passesUndeadAndHitsPlayer() {
        ServerLevel level = load();
        var player = player(level, 30, 0);
        var warrior = spawn(level, SkeletonRegistry.SKELETON_WARRIOR, 3, 0);
        // The mage is created but never added to the level; it only serves as the skull's owner.
        var mage = SkeletonRegistry.SKELETON_MAGE.get().m_20615_(level);
        var skull = DefiledSkullEntity.create(level, mage, 1, 0, 0);
        level.m_7967_(skull);
        tick(level, 12);
        assertTrue(skull.m_20185_() > 4);
        assertTrue(level.getEntities().contains(skull));
        // The skull has already passed x 4, beyond the warrior, and the warrior is still at its
        // full 20 health.
        assertEquals(20, warrior.m_21223_());
        tick(level, 30);
        assertFalse(level.getEntities().contains(skull));
        // 20 health minus 6 damage leaves 14. The effects last 200 and 100 ticks.
        assertEquals(14, player.m_21223_());
        assertEquals(200, player.m_21124_(ModEffects.VULNERABILITY.get()).m_19557_());
        assertEquals(100, player.m_21124_(ModEffects.BLEEDING.get()).m_19557_());
    }
}
