/*
 * Mod entry point. The constructor takes the mod event bus and hands it to the registries,
 * initialises the creative tabs, then attaches the skeleton content's attribute and
 * spawn-placement listeners to that same bus.
 */
package prirato.defiledaddon;

import prirato.defiledaddon.content.skeleton.SkeletonRegistry;
import prirato.defiledaddon.registry.ModCreativeTabs;
import prirato.defiledaddon.registry.ModRegistries;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(DefiledAddon.MOD_ID)
public class DefiledAddon {

    public static final String MOD_ID = "defiledaddon";

    public DefiledAddon() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModRegistries.register(modBus);
        ModCreativeTabs.init();
        SkeletonRegistry.registerEvents(modBus);
    }
}
