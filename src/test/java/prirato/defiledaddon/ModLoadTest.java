/*
 * Loads the mod as a client and checks what it registered. The checks cover the exact set of its
 * entity types and items, which types have default attributes and renderers, the spawn placement
 * of each mob, and the creative tab's name, icon and item order.
 */
package prirato.defiledaddon;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.entity.SpawnPlacements.Type.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test // a client load registers types, items, attributes, placements, renderers and the tab in order
    void loadsAsClient() {
        StandInWorld.load();
        // Order matters in both lists. The first four types are the mobs, which need attributes
        // and spawn placements. The item list must match the creative tab's order.
        var t = List.of("skeleton_warrior", "skeleton_archer", "skeleton_mage", "skeleton_king", "blood_rune", "defiled_skull");
        var i = List.of("skeleton_king_blade", "royal_skull", "skeleton_warrior_spawn_egg", "skeleton_archer_spawn_egg", "skeleton_mage_spawn_egg", "skeleton_king_spawn_egg");
        assertEquals(Set.copyOf(t), ours(ForgeRegistries.ENTITY_TYPES));
        assertEquals(Set.copyOf(i), ours(ForgeRegistries.ITEMS));
        var types = t.stream().map(n -> ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("defiledaddon", n))).toList();
        var renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        // Attributes are expected only for k below 4, so the rune and the skull must have none,
        // while all six types need a renderer.
        for (int k = 0; k < 6; k++) {
            assertEquals(k < 4, DefaultAttributes.hasSupplier(types.get(k)), t.get(k));
            assertNotNull(renderers.get(types.get(k)), t.get(k));
        }
        // The three minion skeletons spawn on the ground; the King, which also has a summoning
        // item, has no placement restriction.
        assertEquals(List.of(ON_GROUND, ON_GROUND, ON_GROUND, NO_RESTRICTIONS), types.subList(0, 4).stream().map(SpawnPlacements::getPlacementType).toList());
        var tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation("defiledaddon", "main"));
        assertEquals("itemGroup.defiledaddon", tab.getDisplayName().getString());
        var items = i.stream().map(n -> ForgeRegistries.ITEMS.getValue(new ResourceLocation("defiledaddon", n))).toList();
        // The tab icon must be the blade, the first entry of the item list.
        assertSame(items.get(0), tab.getIconItem().m_41720_());
        assertEquals(items, tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
    }

    /**
     * Strips the 13-character "defiledaddon:" prefix so the registry keys compare as bare names.
     * It returns Object because assertEquals only needs equals on the resulting set.
     */
    private static Object ours(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().map(Object::toString).filter(k -> k.startsWith("defiledaddon:")).map(k -> k.substring(13)).collect(Collectors.toSet());
    }
}
