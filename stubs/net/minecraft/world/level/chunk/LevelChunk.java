// Stand-in for Minecraft's LevelChunk: a loaded chunk of the empty world.
package net.minecraft.world.level.chunk;

public class LevelChunk {
}
