package com.quamebex.mac;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * Mooshrooms Aren't Cows - A Minecraft mod that makes mooshrooms behave
 * like real mushrooms when sheared. Instead of transforming into cows,
 * mooshrooms will regrow their mushrooms over time.
 * <p>
 * Features:
 * - Shearing mooshrooms produces mushrooms but doesn't turn them into cows
 * - Mooshrooms can regrow mushrooms by eating mycelium or after a timer
 * - Red mooshrooms can become aggressive when hit and attack with poison
 */
@Mod(MooshroomsArentCows.MODID)
public class MooshroomsArentCows {
    public static final String MODID = "mooshroomsarentcows";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The config spec registered here is built in ModConfig's static block, so it already exists
     * when it is handed over. The config file is stored under the name given.
     */
    public MooshroomsArentCows() {
        // Register event bus for game events
        MinecraftForge.EVENT_BUS.register(this);

        // Register config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, com.quamebex.mac.config.ModConfig.COMMON_SPEC, "mooshroomsarentcows-common.toml");

        // This runs once, when the mod instance is constructed.
        LOGGER.info("Mooshrooms Aren't Cows loaded! Mooshrooms will now keep their identity when sheared.");
    }
}
