// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer: only a type here.
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}
