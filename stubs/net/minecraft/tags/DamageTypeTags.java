// Stand-in for Minecraft's DamageTypeTags.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public final class DamageTypeTags {
    /**
     * Membership is fixed to out_of_world here, not loaded from data.
     */
    public static final TagKey<DamageType> f_268738_ = new TagKey<>(Set.of(DamageTypes.OUT_OF_WORLD));

    private DamageTypeTags() {
    }
}
