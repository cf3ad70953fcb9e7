// Stand-in for Minecraft's SpawnPlacements: the spawn placement of each entity type.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;

public final class SpawnPlacements {
    private static final Map<EntityType<?>, Type> PLACEMENTS = new HashMap<>();

    private SpawnPlacements() {
    }

    /**
     * Overwrites a second registration, where Minecraft throws; no heightmap or predicate is kept.
     */
    public static void register(EntityType<?> type, Type placement) {
        PLACEMENTS.put(type, placement);
    }

    public static Type getPlacementType(EntityType<?> type) {
        return PLACEMENTS.getOrDefault(type, Type.NO_RESTRICTIONS);
    }

    public enum Type {
        ON_GROUND, IN_WATER, NO_RESTRICTIONS
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random);
    }
}
