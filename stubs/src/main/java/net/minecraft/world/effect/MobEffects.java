// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

public class MobEffects {
    public static final String f_19604_ = "nausea";
    public static final String f_19614_ = "poison";
}
