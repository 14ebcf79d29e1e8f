/*
 * Drives the mod's mooshroom behaviour through a small in-memory Level. A class-wide setup loads
 * the mod once through the host loader. Under JUnit's default per-method lifecycle, each test gets
 * a new instance, so it also gets a new Level, with mooshrooms at the origin over a mycelium block
 * and the player three blocks away. Tests act only through calls the game itself makes (shearing,
 * damage and Level.tick) and read the mod's added state back through IShearableMushroomCow.
 * ModConfig.COMMON is static, so tests that change it rely on the AfterEach hook.
 */
package com.quamebex.mac;

import static org.junit.jupiter.api.Assertions.*;

import com.quamebex.mac.config.ModConfig;

import host.ModLoader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.MushroomCow.MushroomType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Plays each job of the mod in a stand-in world, with the mod loaded as the host loads it.
 */
class MooshroomsArentCowsTest {
    private final Level level = new Level();
    private final Player player = new Player(level);

    MooshroomsArentCowsTest() {
        // Three blocks east of the origin, where mooshroom() leaves new cows because it never sets
        // their position.
        player.setPos(3, 0, 0);
        level.entities.add(player);
        // Places mycelium (Blocks.f_50195_) directly under the origin, so cows standing there have
        // a block to eat.
        level.m_7731_(new BlockPos(0, -1, 0), Blocks.f_50195_.m_49966_(), 2);
    }

    @BeforeAll
    static void loadMod() throws Exception {
        // Runs once for the class. loadMods constructs the mod's @Mod class and registers its
        // event subscribers, which then receive the tick and hurt events the entities post.
        // Without it, no mod behaviour appears.
        ModLoader.loadMods();
    }

    @AfterEach
    void restoreConfig() {
        // Registers the mod's usual file again after every test, because some tests set values on
        // the static ModConfig.COMMON or register test.toml in its place.
        register("mooshroomsarentcows-common.toml");
    }

    @Test
    void loadAppliesTheMixin() {
        // The cast in sheared throws ClassCastException unless the loaded MushroomCow class
        // implements IShearableMushroomCow, and a new mooshroom must also start unsheared.
        assertFalse(sheared(mooshroom(MushroomType.RED)));
    }

    @Test
    void configIsWrittenWithDefaultsAndValuesOutOfRangeFallBack() throws Exception {
        Path file = Path.of("config", "test.toml");
        // Deleting the file first makes register write a fresh one, whose defaults include a
        // nausea duration of 140.
        Files.deleteIfExists(file);
        register("test.toml");
        assertTrue(Files.readString(file).contains("nauseaDuration = 140"));
        // Writes one valid boolean and a timer of 5. The test expects the timer to be rejected and
        // replaced by the default 2400 on the next load.
        Files.writeString(file, "[\"Mushroom Regrowth\"]\nrequireMyceliumForRegrowth = false\ntimerRegrowthTicks = 5\n");
        register("test.toml");
        assertFalse(ModConfig.COMMON.requireMyceliumForRegrowth.get());
        assertEquals(2400, ModConfig.COMMON.timerRegrowthTicks.get());
    }

    @Test
    void shearingDropsMushroomsAndKeepsTheMooshroom() {
        for (MushroomType type : MushroomType.values()) {
            MushroomCow cow = mooshroom(type);
            // Expects five mushrooms named after the type (RED gives red_mushroom) and the cow
            // still in the level, even though MushroomCow's own onSheared would remove it and add
            // a Cow.
            assertEquals(Collections.nCopies(5, new ItemStack(type.name().toLowerCase() + "_mushroom")), shear(cow));
            assertTrue(sheared(cow) && level.entities.contains(cow));
            // Shearing again yields an empty list, because the shear helper calls onSheared only
            // while readyForShearing is true.
            assertEquals(List.of(), shear(cow));
        }
        // Exactly one shear sound per type, so the refused second shears play none.
        assertEquals(Collections.nCopies(2, "sound entity.mooshroom.shear (PLAYERS)"), level.reports);
    }

    @Test
    void regrowsOnlyByEatingMycelium() {
        MushroomCow onMycelium = mooshroom(MushroomType.BROWN);
        MushroomCow offMycelium = mooshroom(MushroomType.BROWN);
        // Moved to x=5, over air, since only the block under the origin is set.
        offMycelium.setPos(5, 0, 0);
        shear(onMycelium);
        shear(offMycelium);
        // 3000 ticks outlast the 2400-tick default timer, so a cow off the mycelium that is still
        // sheared shows the timer alone does not regrow it.
        tick(3000);
        assertTrue(!sheared(onMycelium) && sheared(offMycelium));
        assertEquals(Blocks.f_50493_.m_49966_(), level.m_8055_(new BlockPos(0, -1, 0)));
        // Reports 0 and 1 are the two shear sounds. Next come a level event at the eaten block,
        // whose data 4944 is the id Blocks gives mycelium, and then the eat sound.
        assertEquals(List.of("level event 2001 at BlockPos[x=0, y=-1, z=0] data 4944", "sound entity.mooshroom.eat (NEUTRAL)"), level.reports.subList(2, 4));
    }

    @Test
    void regrowsOnATimer() {
        ModConfig.COMMON.requireMyceliumForRegrowth.set(false);
        ModConfig.COMMON.timerRegrowthTicks.set(100);
        MushroomCow cow = mooshroom(MushroomType.RED);
        shear(cow);
        // After exactly 100 ticks the cow is still sheared; it regrows on tick 101.
        tick(100);
        assertTrue(sheared(cow));
        tick(1);
        assertFalse(sheared(cow));
    }

    @Test
    void redMooshroomChasesAndAttacksThenCalmsDown() {
        MushroomCow cow = mooshroom(MushroomType.RED);
        // A hit from the player standing at x=3 is what makes the red cow chase.
        cow.m_6469_(new DamageSource(player), 1);
        tick(10);
        // Ten ticks after the hit, the player carries poison for 100 ticks and nausea for 140, the
        // config default checked earlier.
        assertEquals(List.of(new MobEffectInstance("poison", 100, 0), new MobEffectInstance("nausea", 140, 0)), player.getActiveEffects());
        tick(10);
        // Player starts at 20 health, so 3 health was lost to attacks within 20 ticks of the hit.
        assertEquals(17, player.getHealth());
        // After 10 + 10 + 180 = 200 ticks the cow is still aggressive. One tick later it is calm,
        // and its navigation target has been cleared.
        tick(180);
        assertTrue(aggressive(cow));
        tick(1);
        assertTrue(!aggressive(cow) && cow.m_21573_().isDone());
    }

    @Test
    void onlyRedMooshroomsHurtByAPlayerTurnAggressive() {
        MushroomCow brown = mooshroom(MushroomType.BROWN);
        MushroomCow red = mooshroom(MushroomType.RED);
        brown.m_6469_(new DamageSource(player), 1);
        // A hit with no attacker, and then a player hit after red aggression is switched off, must
        // leave the red cow calm too.
        red.m_6469_(new DamageSource(null), 1);
        ModConfig.COMMON.redMooshroomsAggressive.set(false);
        red.m_6469_(new DamageSource(player), 1);
        assertFalse(aggressive(brown) || aggressive(red));
    }

    @Test
    void shearedAndAggressiveStateSurviveSaving() {
        MushroomCow cow = mooshroom(MushroomType.RED);
        shear(cow);
        cow.m_6469_(new DamageSource(player), 1);
        tick(10);
        // Loads into a BROWN cow. Entity.load copies the ForgeData entry and MushroomCow reads the
        // type back, so the mod's state has to travel in the tag that save() returns.
        MushroomCow loaded = new MushroomCow(level, MushroomType.BROWN);
        loaded.load(cow.save());
        assertTrue(sheared(loaded) && aggressive(loaded));
        // 190 is the 200-tick aggression window seen in the chase test minus the 10 ticks already
        // run.
        assertEquals(190, ((IShearableMushroomCow) loaded).mooshroomsarentcows$getAggressiveTimer());
    }

    private static void register(String fileName) {
        // Forge's ModConfig is fully qualified because the mod's own ModConfig class holds the
        // simple name in this file.
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.COMMON_SPEC, fileName);
    }

    private static boolean sheared(MushroomCow cow) {
        return ((IShearableMushroomCow) cow).mooshroomsarentcows$isSheared();
    }

    private static boolean aggressive(MushroomCow cow) {
        return ((IShearableMushroomCow) cow).mooshroomsarentcows$isAggressive();
    }

    /**
     * No position is set, so the cow sits at the origin over the mycelium. Adding it to entities
     * is what lets Level.tick reach it.
     */
    private MushroomCow mooshroom(MushroomType type) {
        MushroomCow cow = new MushroomCow(level, type);
        level.entities.add(cow);
        return cow;
    }

    private List<ItemStack> shear(MushroomCow cow) {
        // Calls onSheared the way the host does, only when readyForShearing is true, with fortune
        // 0.
        return cow.readyForShearing() ? cow.onSheared(player, new ItemStack("shears"), level, cow.m_20183_(), 0) : List.of();
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
