/*
 * Builds one Forge common config spec with three sections: mushroom regrowth, red mooshroom
 * aggression, and attack effects. The CommonConfig constructor registers every entry on a shared
 * builder, and the static block builds the spec only after that constructor returns. COMMON then
 * holds the typed handles, and other code calls get() on them to read the loaded values.
 */
package com.quamebex.mac.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Configuration class for Mooshrooms Aren't Cows.
 * Handles all configurable settings for shearing, regrowth, and aggression.
 */
public class ModConfig {
    /**
     * The static block sets the order: CommonConfig defines every entry on the builder first, and
     * only then is build() called, so the spec contains them all.
     */
    public static final ForgeConfigSpec COMMON_SPEC;
    /**
     * These handles come from the same builder as COMMON_SPEC, so their get() values follow
     * whatever that spec loads.
     */
    public static final CommonConfig COMMON;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        COMMON = new CommonConfig(builder);
        COMMON_SPEC = builder.build();
    }

    /**
     * Each field is a typed handle rather than a plain value, so readers see the current config on
     * every get() call.
     */
    public static class CommonConfig {
        // Mushroom regrowth settings
        public final ForgeConfigSpec.BooleanValue requireMyceliumForRegrowth;
        public final ForgeConfigSpec.IntValue timerRegrowthTicks;

        // Red mooshroom aggression settings
        public final ForgeConfigSpec.BooleanValue redMooshroomsAggressive;
        public final ForgeConfigSpec.DoubleValue aggressiveDamage;
        public final ForgeConfigSpec.IntValue aggressiveDuration;

        // Poison settings for red mooshroom attacks
        public final ForgeConfigSpec.BooleanValue aggressiveAppliesPoison;
        public final ForgeConfigSpec.IntValue poisonDuration;
        public final ForgeConfigSpec.IntValue poisonAmplifier;

        // Nausea settings (optional extra effect)
        public final ForgeConfigSpec.BooleanValue aggressiveAppliesNausea;
        public final ForgeConfigSpec.IntValue nauseaDuration;

        /**
         * Each push opens a named section and the matching pop closes it, and every entry defined
         * in between falls inside that section. The pushes and pops must stay balanced, three of
         * each here.
         */
        public CommonConfig(ForgeConfigSpec.Builder builder) {
            builder.push("Mushroom Regrowth");

            requireMyceliumForRegrowth = builder
                    .comment("If true, mooshrooms must eat mycelium to regrow mushrooms (like sheep eating grass).",
                             "If false, mushrooms regrow automatically after a timer.")
                    .define("requireMyceliumForRegrowth", true);

            // The accepted range is 100 to 72000 ticks, which is 5 seconds to 1 hour at 20 ticks
            // per second. This value is used only when requireMyceliumForRegrowth is false.
            timerRegrowthTicks = builder
                    .comment("If requireMyceliumForRegrowth is false, this is how many ticks until mushrooms regrow.",
                             "Default: 2400 (2 minutes)")
                    .defineInRange("timerRegrowthTicks", 2400, 100, 72000);

            builder.pop();
            builder.push("Red Mooshroom Aggression");

            redMooshroomsAggressive = builder
                    .comment("If true, red mooshrooms become aggressive when hit.")
                    .define("redMooshroomsAggressive", true);

            // The value is stored as a double from 0.5 to 20.0, and callers convert it to float
            // when they deal damage.
            aggressiveDamage = builder
                    .comment("Damage dealt by aggressive red mooshrooms.")
                    .defineInRange("aggressiveDamage", 3.0d, 0.5d, 20.0d);

            // The range of 20 to 2400 ticks gives between 1 and 120 seconds of aggression per hit.
            aggressiveDuration = builder
                    .comment("How long (in ticks) a red mooshroom stays aggressive after being hit.",
                             "Default: 200 (10 seconds)")
                    .defineInRange("aggressiveDuration", 200, 20, 2400);

            builder.pop();
            builder.push("Red Mooshroom Attack Effects");

            aggressiveAppliesPoison = builder
                    .comment("If true, aggressive red mooshroom attacks apply poison.")
                    .define("aggressiveAppliesPoison", true);

            poisonDuration = builder
                    .comment("Duration of poison effect in ticks.",
                             "Default: 100 (5 seconds)")
                    .defineInRange("poisonDuration", 100, 20, 600);

            // Per its own comment, a value of 4 gives Poison V, the strongest level this range
            // allows.
            poisonAmplifier = builder
                    .comment("Amplifier for poison effect (0 = Poison I, 1 = Poison II, etc.).")
                    .defineInRange("poisonAmplifier", 0, 0, 4);

            aggressiveAppliesNausea = builder
                    .comment("If true, aggressive red mooshroom attacks apply nausea.")
                    .define("aggressiveAppliesNausea", true);

            // Nausea always uses amplifier 0, so only its duration, from 20 to 600 ticks, can be
            // configured.
            nauseaDuration = builder
                    .comment("Duration of nausea effect in ticks.",
                             "Default: 140 (7 seconds)")
                    .defineInRange("nauseaDuration", 140, 20, 600);

            builder.pop();
        }
    }
}
