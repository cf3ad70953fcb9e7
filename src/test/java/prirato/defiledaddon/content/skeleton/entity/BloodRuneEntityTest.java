/*
 * Pins the rune's lifetime boundary: the rune is still in the level after 70 ticks and is gone
 * after 71.
 */
package prirato.defiledaddon.content.skeleton.entity;

import static org.junit.jupiter.api.Assertions.*;
import static prirato.defiledaddon.StandInWorld.*;

import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;
import prirato.defiledaddon.content.skeleton.SkeletonRegistry;

class BloodRuneEntityTest {
    // the rune lives through its lifetime tick and is removed on the next
    @Test
    void removedAfterLifetime() {
        ServerLevel level = load();
        var rune = spawn(level, SkeletonRegistry.BLOOD_RUNE, 0, 0);
        tick(level, 70);
        assertTrue(level.getEntities().contains(rune));
        tick(level, 1);
        assertFalse(level.getEntities().contains(rune));
    }
}
