// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    public final List<String> reports = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public void tick() {
        List.copyOf(entities).forEach(Entity::tick);
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    /**
     * Flags are ignored and true is always returned, while Minecraft's Level uses the flags for
     * updates and returns false when the state is unchanged.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public void m_46796_(int type, BlockPos pos, int data) {
        reports.add("level event " + type + " at " + pos + " data " + data);
    }

    public void m_6269_(Player player, Entity entity, String sound, SoundSource source, float volume, float pitch) {
        reports.add("sound " + sound + " (" + source + ")");
    }

    public Player m_46003_(UUID uuid) {
        return (Player) entities.stream().filter(e -> e instanceof Player && e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }
}
