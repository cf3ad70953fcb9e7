/*
 * Client-only subscriber on the mod bus that forwards the renderer registration event to the
 * skeleton content's client code; it holds no state of its own.
 */
package prirato.defiledaddon.client;

import prirato.defiledaddon.DefiledAddon;
import prirato.defiledaddon.content.skeleton.client.SkeletonClient;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DefiledAddon.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class AddonClientSetup {

    /**
     * Never instantiated; the class exists only to carry the static subscriber method.
     */
    private AddonClientSetup() {
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        SkeletonClient.registerRenderers(event);
    }
}
