// Stand-in for Minecraft's MushroomCow.
package net.minecraft.world.entity.animal;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class MushroomCow extends Cow {
    private MushroomType type;

    public MushroomCow(Level level, MushroomType type) {
        super(level);
        this.type = type;
    }

    public MushroomType m_28554_() {
        return type;
    }

    protected void defineSynchedData() {
        super.defineSynchedData();
    }

    public boolean readyForShearing() {
        return m_6084_();
    }

    public List<ItemStack> onSheared(Player player, ItemStack item, Level world, BlockPos pos, int fortune) {
        world.entities.remove(this);
        // The new Cow stays at the origin and no sound plays, while Minecraft's shearing puts the
        // cow where the mooshroom stood and plays the shear sound.
        world.entities.add(new Cow(world));
        return Collections.nCopies(5, new ItemStack(type == MushroomType.RED ? Items.f_41953_ : Items.f_41952_));
    }

    public void addAdditionalSaveData(CompoundTag tag) {
        tag.put("Type", type);
    }

    public void readAdditionalSaveData(CompoundTag tag) {
        type = (MushroomType) tag.get("Type");
    }

    public enum MushroomType {
        RED, BROWN
    }
}
