// Stand-in for Minecraft's BlockState: only a type here (the world has no blocks).
package net.minecraft.world.level.block.state;

public class BlockState {
}
