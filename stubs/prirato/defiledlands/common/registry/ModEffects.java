// Stand-in for the base mod's ModEffects: its effects, present from the start.
package prirato.defiledlands.common.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    public static final RegistryObject<MobEffect> VULNERABILITY = RegistryObject.of(new ResourceLocation("defiledlands", "vulnerability"), new MobEffect());
    public static final RegistryObject<MobEffect> BLEEDING = RegistryObject.of(new ResourceLocation("defiledlands", "bleeding"), new MobEffect());

    private ModEffects() {
    }
}
