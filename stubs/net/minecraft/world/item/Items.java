// Stand-in for Minecraft's Items: the one the archer shoots.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_42412_ = new Item(new Item.Properties());

    private Items() {
    }
}
