// Stand-in for Minecraft's Potions: the one the mage's heal cloud carries.
package net.minecraft.world.item.alchemy;

public final class Potions {
    public static final Potion f_43582_ = new Potion();

    private Potions() {
    }
}
