package com.quamebex.mac.event;

import com.quamebex.mac.IShearableMushroomCow;
import com.quamebex.mac.MooshroomsArentCows;
import com.quamebex.mac.config.ModConfig;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handler for Mooshrooms Aren't Cows.
 * Handles mushroom regrowth and red mooshroom aggression behavior.
 */
@Mod.EventBusSubscriber(modid = MooshroomsArentCows.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEvents {
    /**
     * Must equal the regrow timer key in the mixin. Both read and write the same persistent-data
     * entry.
     */
    private static final String REGROW_TIMER_TAG = "MAC_RegrowTimer";
    private static final String TARGET_UUID_TAG = "MAC_TargetUUID";
    /**
     * The effective gap between attacks is one tick longer than this value; see the cooldown in
     * handleAggression.
     */
    private static final int ATTACK_COOLDOWN = 20; // 1 second between attacks
    private static final String ATTACK_COOLDOWN_TAG = "MAC_AttackCooldown";

    /**
     * Called when any living entity is hurt.
     * Makes red mooshrooms aggressive when hit by a living attacker.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof MushroomCow cow)) return;
        if (cow.m_9236_().f_46443_) return;

        // Only red mooshrooms become aggressive
        if (cow.m_28554_() != MushroomCow.MushroomType.RED) return;

        // Check if aggressive mooshrooms are enabled
        if (!ModConfig.COMMON.redMooshroomsAggressive.get()) return;

        // Get the attacker
        Entity attacker = event.getSource().m_7639_();
        // Any living attacker makes the cow aggressive and restarts the full timer. Only a player
        // attacker is stored as the chase target.
        if (!(attacker instanceof LivingEntity)) return;

        // Make the cow aggressive
        IShearableMushroomCow shearable = (IShearableMushroomCow) cow;
        shearable.mooshroomsarentcows$setAggressive(true);
        shearable.mooshroomsarentcows$setAggressiveTimer(ModConfig.COMMON.aggressiveDuration.get());

        // Store the target UUID for chasing behavior
        if (attacker instanceof Player player) {
            // A hit from a non-player leaves any earlier stored target in place.
            cow.getPersistentData().m_128362_(TARGET_UUID_TAG, player.m_20148_());
        }
    }

    /**
     * Handles living tick updates:
     * - Mushroom regrowth timer
     * - Aggressive behavior and attacking
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof MushroomCow cow)) return;
        if (cow.m_9236_().f_46443_) return;

        IShearableMushroomCow shearable = (IShearableMushroomCow) cow;

        // Handle mushroom regrowth
        handleMushroomRegrowth(cow, shearable);

        // Handle aggressive behavior
        handleAggression(cow, shearable);
    }

    /**
     * Handles mushroom regrowth logic.
     */
    private static void handleMushroomRegrowth(MushroomCow cow, IShearableMushroomCow shearable) {
        // Runs only while sheared. In timer mode, setSheared(true) in the mixin starts the timer.
        if (!shearable.mooshroomsarentcows$isSheared()) return;

        if (ModConfig.COMMON.requireMyceliumForRegrowth.get()) {
            // Mycelium-based regrowth: Always eat mycelium to regrow
            if (cow.m_217043_().m_188503_(1000) < 5) { // Small chance each tick
                Level level = cow.m_9236_();
                BlockPos below = cow.m_20183_().m_7495_();

                if (level.m_8055_(below).m_60713_(Blocks.f_50195_)) {
                    // Break mycelium
                    level.m_46796_(2001, below, Block.m_49956_(Blocks.f_50195_.m_49966_()));
                    level.m_7731_(below, Blocks.f_50493_.m_49966_(), 2);

                    // Regrow mushrooms
                    shearable.mooshroomsarentcows$setSheared(false);
                    level.m_6269_(null, cow, SoundEvents.f_12072_, SoundSource.NEUTRAL, 1.0f, 1.0f);
                }
            }
        } else {
            // Timer-based regrowth: Mushrooms grow back after a set time
            int timer = cow.getPersistentData().m_128451_(REGROW_TIMER_TAG);
            // With the default of 2400, the timer counts down over 2400 ticks and the mushrooms
            // return on the following tick.
            if (timer > 0) {
                cow.getPersistentData().m_128405_(REGROW_TIMER_TAG, timer - 1);
            } else {
                shearable.mooshroomsarentcows$setSheared(false);
                cow.m_9236_().m_6269_(null, cow, SoundEvents.f_12072_, SoundSource.NEUTRAL, 1.0f, 1.0f);
            }
        }
    }

    /**
     * Handles aggressive red mooshroom behavior.
     */
    private static void handleAggression(MushroomCow cow, IShearableMushroomCow shearable) {
        // Turning this option off freezes the aggressive flag and its timer instead of clearing
        // them. Both resume if the option is turned back on.
        if (!ModConfig.COMMON.redMooshroomsAggressive.get()) return;
        if (!shearable.mooshroomsarentcows$isAggressive()) return;

        // Update attack cooldown
        int attackCooldown = cow.getPersistentData().m_128451_(ATTACK_COOLDOWN_TAG);
        // Decremented before the attack check, and the check uses the old value. After being set
        // to 20, the next attack comes 21 ticks later at the earliest.
        if (attackCooldown > 0) {
            cow.getPersistentData().m_128405_(ATTACK_COOLDOWN_TAG, attackCooldown - 1);
        }

        // Update aggressive timer
        int timer = shearable.mooshroomsarentcows$getAggressiveTimer();
        // A timer of 200 keeps the cow aggressive for 200 ticks. The state is cleared on the 201st
        // tick.
        if (timer > 0) {
            shearable.mooshroomsarentcows$setAggressiveTimer(timer - 1);

            // Try to find and attack the target
            if (cow.getPersistentData().m_128403_(TARGET_UUID_TAG)) {
                UUID targetUUID = cow.getPersistentData().m_128342_(TARGET_UUID_TAG);
                Player target = cow.m_9236_().m_46003_(targetUUID);

                // If there is no live target, nothing is attacked, but the timer still runs out.
                if (target != null && target.m_6084_()) {
                    double distance = cow.m_20270_(target);

                    // Chase the target
                    if (distance < 16.0) {
                        // The attack reach of 2.0 lies inside the chase distance of 16.0, so a cow
                        // within reach is also chasing.
                        cow.m_21573_().m_5624_(target, 1.5);
                    }

                    // Attack when close enough
                    if (distance < 2.0 && attackCooldown <= 0) {
                        // Deal damage
                        target.m_6469_(cow.m_269291_().m_269333_(cow),
                                   ModConfig.COMMON.aggressiveDamage.get().floatValue());

                        // Apply poison effect
                        if (ModConfig.COMMON.aggressiveAppliesPoison.get()) {
                            // Duration and amplifier come straight from the config and are already
                            // limited to their spec ranges.
                            target.m_7292_(new MobEffectInstance(
                                MobEffects.f_19614_,
                                ModConfig.COMMON.poisonDuration.get(),
                                ModConfig.COMMON.poisonAmplifier.get()
                            ));
                        }

                        // Apply nausea effect (optional)
                        if (ModConfig.COMMON.aggressiveAppliesNausea.get()) {
                            target.m_7292_(new MobEffectInstance(
                                MobEffects.f_19604_,
                                ModConfig.COMMON.nauseaDuration.get(),
                                0
                            ));
                        }

                        // Set attack cooldown
                        cow.getPersistentData().m_128405_(ATTACK_COOLDOWN_TAG, ATTACK_COOLDOWN);
                    }
                }
            }
        } else {
            // Aggressive state expired
            shearable.mooshroomsarentcows$setAggressive(false);
            // Expiry drops the target and the cooldown. The next aggressive spell starts with no
            // target until a player hits the cow, and its first attack is not delayed.
            cow.getPersistentData().m_128473_(TARGET_UUID_TAG);
            cow.getPersistentData().m_128473_(ATTACK_COOLDOWN_TAG);
            cow.m_21573_().m_26573_();
        }
    }
}
