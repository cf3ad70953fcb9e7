// Stand-in for Minecraft's ParticleTypes: the constant the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions f_123760_ = new ParticleOptions() {};

    private ParticleTypes() {
    }
}
