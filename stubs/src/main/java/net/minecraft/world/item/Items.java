// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

public class Items {
    public static final String SHEARS = "shears";
    public static final String f_41952_ = "brown_mushroom";
    public static final String f_41953_ = "red_mushroom";
}
