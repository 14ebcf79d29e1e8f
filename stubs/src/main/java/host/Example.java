// Stand-in for the host's start: loads the mod and plays a short scene in a stand-in world.
package host;

import com.quamebex.mac.IShearableMushroomCow;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class Example {
    private static final Level LEVEL = new Level();

    public static void main(String[] args) throws Exception {
        ModLoader.loadMods();
        Player player = new Player(LEVEL);
        player.setPos(4, 0, 0);
        LEVEL.entities.add(player);
        for (MushroomCow.MushroomType type : MushroomCow.MushroomType.values()) {
            MushroomCow cow = new MushroomCow(LEVEL, type);
            cow.setPos(LEVEL.entities.size() * 4 - 4, 0, 0);
            LEVEL.m_7731_(cow.m_20183_().m_7495_(), Blocks.f_50195_.m_49966_(), 2);
            LEVEL.entities.add(cow);
            for (int i = 0; i < 2; i++) {
                report("The player shears the " + type + " mooshroom: " + (cow.readyForShearing() ? cow.onSheared(player, new ItemStack("shears"), LEVEL, cow.m_20183_(), 0) : List.of()));
            }
        }
        MushroomCow red = (MushroomCow) LEVEL.entities.get(1);
        MushroomCow brown = (MushroomCow) LEVEL.entities.get(2);
        for (int tick = 1; !red.readyForShearing() || !brown.readyForShearing(); tick++) {
            LEVEL.tick();
            if (!LEVEL.reports.isEmpty()) {
                report("Tick " + tick + ":");
            }
        }
        report("Both regrew, over " + LEVEL.m_8055_(red.m_20183_().m_7495_()).block().name() + "; in the level: " + LEVEL.entities.stream().map(e -> e.getClass().getSimpleName()).toList());

        red.m_6469_(new DamageSource(player), 1);
        int tick = 0;
        for (; tick < 40 || ((IShearableMushroomCow) red).mooshroomsarentcows$isAggressive(); tick++) {
            LEVEL.tick();
            if (tick == 40) {
                report("The player hit the RED mooshroom, which chased and attacked: player health " + player.getHealth() + ", effects " + player.getActiveEffects());
                player.setPos(30, 0, 0);
            }
        }
        report("The player ran away; " + tick + " ticks after the hit, it calms down " + player.m_20270_(red) + " blocks away.");

        brown.onSheared(player, new ItemStack("shears"), LEVEL, brown.m_20183_(), 0);
        MushroomCow loaded = new MushroomCow(LEVEL, MushroomCow.MushroomType.RED);
        loaded.load(brown.save());
        report("A sheared BROWN mooshroom saved and loaded: " + loaded.m_28554_() + ", ready for shearing " + loaded.readyForShearing());
    }

    private static void report(String line) {
        System.out.println(LEVEL.reports.isEmpty() ? line : line + " " + LEVEL.reports);
        LEVEL.reports.clear();
    }
}
