// Stand-in for Forge's ForgeRegistries, with the game's creative tab registry beside them.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new SimpleRegistry<>(new ResourceKey<>(new ResourceLocation("entity_type")));
    public static final IForgeRegistry<Item> ITEMS = new SimpleRegistry<>(new ResourceKey<>(new ResourceLocation("item")));
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new SimpleRegistry<>(Registries.f_279569_);

    static {
        // Only these three vanilla entity types and no vanilla items are present, unlike the
        // game's registries, which hold all of them.
        ENTITY_TYPES.register(new ResourceLocation("player"), EntityType.PLAYER);
        ENTITY_TYPES.register(new ResourceLocation("arrow"), EntityType.ARROW);
        ENTITY_TYPES.register(new ResourceLocation("area_effect_cloud"), EntityType.AREA_EFFECT_CLOUD);
    }

    private ForgeRegistries() {
    }

    private record SimpleRegistry<V>(ResourceKey<Registry<V>> getRegistryKey, Map<ResourceLocation, V> entries) implements IForgeRegistry<V> {
        SimpleRegistry(ResourceKey<Registry<V>> key) {
            this(key, new LinkedHashMap<>());
        }

        @Override
        public void register(ResourceLocation key, V value) {
            if (entries.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate registration " + key);
        }

        @Override
        public V getValue(ResourceLocation key) {
            return entries.get(key);
        }

        @Override
        public ResourceLocation getKey(V value) {
            return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }

        @Override
        public Set<ResourceLocation> getKeys() {
            return Collections.unmodifiableSet(entries.keySet());
        }
    }
}
