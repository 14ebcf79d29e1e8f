// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public record Block(int id, String name) {
    public static int m_49956_(BlockState state) {
        return state.block().id();
    }

    public BlockState m_49966_() {
        return new BlockState(this);
    }
}
