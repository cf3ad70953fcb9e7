/*
 * Holds the addon's three deferred registers, all under the "defiledaddon" namespace, and attaches
 * them to a mod event bus so that the queued entity types, items and tabs are registered when that
 * bus fires its registration events.
 */
package prirato.defiledaddon.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModRegistries {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "defiledaddon");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "defiledaddon");
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "defiledaddon");

    private ModRegistries() {
    }

    /**
     * Run this once with the mod's bus, after classes such as ModCreativeTabs have queued their
     * entries.
     */
    public static void register(IEventBus modBus) {
        ENTITIES.register(modBus);
        ITEMS.register(modBus);
        TABS.register(modBus);
    }
}
