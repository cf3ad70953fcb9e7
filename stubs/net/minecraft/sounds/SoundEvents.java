// Stand-in for Minecraft's SoundEvents: the constants the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    /**
     * Bare objects with no registered sound, unlike Minecraft's.
     */
    public static final SoundEvent f_11852_ = new SoundEvent(), f_11862_ = new SoundEvent(), f_11868_ = new SoundEvent(),
            f_11894_ = new SoundEvent(), f_12317_ = new SoundEvent(), f_12346_ = new SoundEvent(), f_12382_ = new SoundEvent(),
            f_12556_ = new SoundEvent(), f_12558_ = new SoundEvent(), f_12563_ = new SoundEvent();

    private SoundEvents() {
    }
}
