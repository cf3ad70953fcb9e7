// Stand-in for Minecraft's EntityDataSerializer: only a type here.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
