/*
 * Uses a stack of two royal skulls on a block through m_6225_ and checks the count, the single
 * King entity, its position and, one tick later, a BloodRuneEntity. It then sets f_35937_ on the
 * player and uses the stack again; the count must not change.
 */
package prirato.defiledaddon.content.skeleton.item;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import org.junit.jupiter.api.Test;
import prirato.defiledaddon.StandInWorld;
import prirato.defiledaddon.content.skeleton.SkeletonRegistry;
import prirato.defiledaddon.content.skeleton.entity.BloodRuneEntity;
import prirato.defiledaddon.content.skeleton.entity.SkeletonKingEntity;

class RoyalSkullItemTest {
    @Test // the skull summons one King on the clicked face, which starts its cutscene; only survival spends it
    void summonsKing() {
        ServerLevel level = StandInWorld.load();
        ServerPlayer player = StandInWorld.player(level, 0, 0);
        ItemStack stack = new ItemStack(SkeletonRegistry.ROYAL_SKULL.get(), 2);
        // Clicking the UP face of the block at (3, -1, 4) targets the block above it; the King is
        // expected at its centre, (3.5, 0, 4.5).
        UseOnContext use = new UseOnContext(level, player, stack, new BlockPos(3, -1, 4), Direction.UP);
        stack.m_41720_().m_6225_(use);
        assertEquals(1, stack.m_41613_());
        var kings = level.getEntities().stream().filter(SkeletonKingEntity.class::isInstance).toList();
        assertEquals(1, kings.size());
        // Compares with no tolerance, so m_20275_ must give exactly 0 at that point.
        assertEquals(0, kings.get(0).m_20275_(3.5, 0, 4.5));
        StandInWorld.tick(level, 1);
        // The rune must appear within one tick of the summon.
        assertTrue(level.getEntities().stream().anyMatch(BloodRuneEntity.class::isInstance));
        player.m_150110_().f_35937_ = true;
        stack.m_41720_().m_6225_(use);
        // The count stays at 1 after the second use, once f_35937_ is true.
        assertEquals(1, stack.m_41613_());
    }
}
