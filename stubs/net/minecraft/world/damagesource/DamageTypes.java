// Stand-in for Minecraft's DamageTypes; the ones the mod does not name keep plain names.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<DamageType> f_268515_ = key("magic");
    public static final ResourceKey<DamageType> f_268530_ = key("indirect_magic");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> WITHER_SKULL = key("wither_skull");
    public static final ResourceKey<DamageType> OUT_OF_WORLD = key("out_of_world");

    private DamageTypes() {
    }

    /**
     * Keys here name no registry, unlike Minecraft's damage type keys.
     */
    private static ResourceKey<DamageType> key(String name) {
        return new ResourceKey<>(new ResourceLocation(name));
    }
}
