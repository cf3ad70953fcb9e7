/*
 * Builds the addon's one creative mode tab on the shared TABS register, taking its icon and its
 * contents from SkeletonRegistry.
 */
package prirato.defiledaddon.registry;

import prirato.defiledaddon.content.skeleton.SkeletonRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    /**
     * The lambdas defer SKELETON_KING_BLADE.get() and addToTab until the tab needs them, rather
     * than running them when the class loads.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = ModRegistries.TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.defiledaddon"))
            .m_257737_(() -> new ItemStack(SkeletonRegistry.SKELETON_KING_BLADE.get()))
            .m_257501_((params, output) -> SkeletonRegistry.addToTab(output))
            .m_257652_());

    /**
     * Calling it initializes the class, which runs MAIN's initializer so the tab is queued on
     * TABS.
     */
    public static void init() {
    }

    private ModCreativeTabs() {
    }
}
