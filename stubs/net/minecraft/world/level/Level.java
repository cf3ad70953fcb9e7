// Stand-in for Minecraft's Level: an empty, flat world whose floor is y = 0, holding a list of entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public final boolean f_46443_;
    private final List<Entity> entities = new ArrayList<>();
    private final Set<Long> unloadedChunks = new HashSet<>();

    protected Level(boolean isClientSide) {
        f_46443_ = isClientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    /** Adds the entity and shows it to every player here, and a player every entity. */
    public boolean m_7967_(Entity entity) {
        // Pairs every player with every entity at any distance, unlike Minecraft, which tracks by
        // range.
        for (Entity other : entities) {
            if (other instanceof ServerPlayer player) entity.m_6457_(player);
            if (entity instanceof ServerPlayer player) other.m_6457_(player);
        }
        return entities.add(entity);
    }

    /** Ticks each entity, then drops the removed ones, which players and entities stop seeing. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
        for (Entity gone : entities.stream().filter(Entity::m_213877_).toList()) {
            entities.remove(gone);
            for (Entity other : entities) {
                if (other instanceof ServerPlayer player) gone.m_6452_(player);
                if (gone instanceof ServerPlayer player) other.m_6452_(player);
            }
        }
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> !e.m_213877_() && e.m_20191_().intersects(box) && filter.test(e)).toList();
    }

    /**
     * Always true here, where Minecraft's tests blocks, collidable entities and the world border.
     */
    public boolean m_45786_(Entity entity) {
        return true;
    }

    public boolean m_46855_(AABB box) {
        return false;
    }

    /**
     * Silent here; Minecraft's sends the sound to nearby players.
     */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * Fixed at NORMAL, unlike Minecraft, which reads the world's setting.
     */
    public Difficulty m_46791_() {
        return Difficulty.NORMAL;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance(m_46791_());
    }

    public void setChunkLoaded(int chunkX, int chunkZ, boolean loaded) {
        if (loaded) unloadedChunks.remove(chunkKey(chunkX, chunkZ));
        else unloadedChunks.add(chunkKey(chunkX, chunkZ));
    }

    public ChunkSource m_7726_() {
        return new ChunkSource((x, z) -> !unloadedChunks.contains(chunkKey(x, z)));
    }

    private static long chunkKey(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL);
    }
}
