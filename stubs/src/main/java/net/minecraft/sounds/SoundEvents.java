// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public class SoundEvents {
    /**
     * Sounds are plain strings here, not SoundEvent objects as in Minecraft.
     */
    public static final String f_12072_ = "entity.mooshroom.eat";
    public static final String f_12075_ = "entity.mooshroom.shear";
}
