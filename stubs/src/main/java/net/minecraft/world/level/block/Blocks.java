// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block(0, "air");
    public static final Block f_50493_ = new Block(10, "dirt");
    public static final Block f_50195_ = new Block(4944, "mycelium");
}
