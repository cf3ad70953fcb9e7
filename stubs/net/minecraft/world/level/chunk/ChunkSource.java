// Stand-in for Minecraft's ChunkSource: answers which chunks are loaded.
package net.minecraft.world.level.chunk;

import java.util.function.BiPredicate;

public class ChunkSource {
    private final BiPredicate<Integer, Integer> loaded;

    public ChunkSource(BiPredicate<Integer, Integer> loaded) {
        this.loaded = loaded;
    }

    public LevelChunk m_7131_(int chunkX, int chunkZ) {
        return loaded.test(chunkX, chunkZ) ? new LevelChunk() : null;
    }
}
