// Stand-in for Minecraft's SoundEvent: sounds do nothing here.
package net.minecraft.sounds;

public class SoundEvent {
}
