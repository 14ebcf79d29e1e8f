/*
 * Mixes into MushroomCow so that each mooshroom carries a sheared flag and an aggressive flag as
 * synched entity data, plus regrow and aggression timers in its persistent data, and implements
 * IShearableMushroomCow over that state. Shearing is intercepted at the head of the method. An
 * already sheared cow reports it is not ready and yields no drops; otherwise it is marked sheared
 * and returns five mushrooms of its own type, and the vanilla body is skipped so the cow is never
 * replaced. Save and load hooks copy the flags and timers into and out of the entity tag. The
 * timer tags share their strings with ModEvents, which counts them down each tick.
 */
package com.quamebex.mac.mixin;

import com.quamebex.mac.IShearableMushroomCow;
import com.quamebex.mac.config.ModConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to modify MushroomCow behavior:
 * - Prevents transformation into cow when sheared
 * - Adds sheared state tracking
 * - Adds aggressive state tracking for red mooshrooms
 */
@Mixin(MushroomCow.class)
public abstract class MushroomCowMixin implements IShearableMushroomCow {

    // Synched data accessors
    @Unique
    private static final EntityDataAccessor<Boolean> mooshroomsarentcows$DATA_SHEARED =
        SynchedEntityData.m_135353_(MushroomCow.class, EntityDataSerializers.f_135035_);

    /**
     * Both accessors are registered against MushroomCow.class and get their false defaults only in
     * the defineSynchedData hook below.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> mooshroomsarentcows$DATA_AGGRESSIVE =
        SynchedEntityData.m_135353_(MushroomCow.class, EntityDataSerializers.f_135035_);

    // NBT tags for persistence
    @Unique
    private static final String mooshroomsarentcows$SHEARED_TAG = "MAC_Sheared";

    /**
     * This key must stay equal to REGROW_TIMER_TAG in ModEvents, because the tick handler counts
     * down the same persistent-data entry.
     */
    @Unique
    private static final String mooshroomsarentcows$REGROW_TIMER_TAG = "MAC_RegrowTimer";

    @Unique
    private static final String mooshroomsarentcows$AGGRESSIVE_TAG = "MAC_Aggressive";

    /**
     * The aggression timer is kept only in persistent data and is not synched, unlike the
     * aggressive flag itself.
     */
    @Unique
    private static final String mooshroomsarentcows$AGGRESSIVE_TIMER_TAG = "MAC_AggressiveTimer";

    /**
     * This is shadowed so that onSheared can compare the cow's type against MushroomType.RED.
     */
    @Shadow public abstract MushroomCow.MushroomType m_28554_();

    @Unique
    private MushroomCow mooshroomsarentcows$self() {
        // The cast goes through Object because the compiler sees this abstract class, while at
        // runtime its members are merged into MushroomCow.
        return (MushroomCow) (Object) this;
    }

    // === IShearableMushroomCow implementation ===

    @Override
    public boolean mooshroomsarentcows$isSheared() {
        return this.mooshroomsarentcows$self().m_20088_().m_135370_(mooshroomsarentcows$DATA_SHEARED);
    }

    @Override
    public void mooshroomsarentcows$setSheared(boolean sheared) {
        this.mooshroomsarentcows$self().m_20088_().m_135381_(mooshroomsarentcows$DATA_SHEARED, sheared);

        // If timer-based regrowth is enabled, start the timer when sheared
        if (sheared && !ModConfig.COMMON.requireMyceliumForRegrowth.get()) {
            // In timer mode, marking a cow sheared resets the countdown to full, for example 2400
            // ticks. Setting false leaves the old value in place.
            this.mooshroomsarentcows$self().getPersistentData().m_128405_(mooshroomsarentcows$REGROW_TIMER_TAG,
                ModConfig.COMMON.timerRegrowthTicks.get());
        }
    }

    @Override
    public boolean mooshroomsarentcows$isAggressive() {
        return this.mooshroomsarentcows$self().m_20088_().m_135370_(mooshroomsarentcows$DATA_AGGRESSIVE);
    }

    @Override
    public void mooshroomsarentcows$setAggressive(boolean aggressive) {
        this.mooshroomsarentcows$self().m_20088_().m_135381_(mooshroomsarentcows$DATA_AGGRESSIVE, aggressive);
    }

    @Override
    public int mooshroomsarentcows$getAggressiveTimer() {
        return this.mooshroomsarentcows$self().getPersistentData().m_128451_(mooshroomsarentcows$AGGRESSIVE_TIMER_TAG);
    }

    @Override
    public void mooshroomsarentcows$setAggressiveTimer(int ticks) {
        this.mooshroomsarentcows$self().getPersistentData().m_128405_(mooshroomsarentcows$AGGRESSIVE_TIMER_TAG, ticks);
    }

    // === Data synchronization ===

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void mooshroomsarentcows$defineSynchedData(CallbackInfo ci) {
        // These defaults are added at the end of the vanilla definition, so the flags exist before
        // any getter reads them.
        this.mooshroomsarentcows$self().m_20088_().m_135372_(mooshroomsarentcows$DATA_SHEARED, false);
        this.mooshroomsarentcows$self().m_20088_().m_135372_(mooshroomsarentcows$DATA_AGGRESSIVE, false);
    }

    // === Prevent shearing when already sheared ===

    @Inject(method = "readyForShearing", at = @At("HEAD"), cancellable = true)
    private void mooshroomsarentcows$readyForShearing(CallbackInfoReturnable<Boolean> cir) {
        // Forcing false here makes a sheared cow unshearable until it regrows.
        if (this.mooshroomsarentcows$isSheared()) {
            cir.setReturnValue(false);
        }
    }

    // === Handle shearing - produce mushrooms but don't transform ===

    @Inject(method = "onSheared(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;I)Ljava/util/List;", at = @At("HEAD"), cancellable = true, remap = false)
    private void mooshroomsarentcows$onSheared(Player player, ItemStack item, Level world, BlockPos pos, int fortune, CallbackInfoReturnable<List<ItemStack>> cir) {
        MushroomCow self = this.mooshroomsarentcows$self();

        // This repeats the readiness guard for callers that reach onSheared directly, and it
        // returns no drops, no sound and no state change.
        if (this.mooshroomsarentcows$isSheared()) {
            cir.setReturnValue(Collections.emptyList());
            return;
        }

        // Play shearing sound
        self.m_9236_().m_6269_(null, self, SoundEvents.f_12075_,
            player == null ? SoundSource.BLOCKS : SoundSource.PLAYERS, 1.0F, 1.0F);

        // Mark as sheared (this is the key difference - we DON'T change the type)
        this.mooshroomsarentcows$setSheared(true);

        // Drop mushrooms
        List<ItemStack> drops = new ArrayList<>();
        // RED cows drop Items.f_41953_, and any other type drops Items.f_41952_.
        ItemStack mushroom = new ItemStack(m_28554_() == MushroomCow.MushroomType.RED ? Items.f_41953_ : Items.f_41952_);

        // The drop count is fixed at five; the fortune argument does not change it.
        for (int i = 0; i < 5; i++) {
            drops.add(mushroom.m_41777_());
        }

        // Setting a return value in a cancellable HEAD injection returns these drops and skips the
        // vanilla body, so the cow keeps its type.
        cir.setReturnValue(drops);
    }

    // === NBT Save/Load ===

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void mooshroomsarentcows$addAdditionalSaveData(CompoundTag tag, CallbackInfo ci) {
        tag.m_128379_(mooshroomsarentcows$SHEARED_TAG, this.mooshroomsarentcows$isSheared());
        // The regrow timer moves from persistent data into the save tag under the same key string.
        tag.m_128405_(mooshroomsarentcows$REGROW_TIMER_TAG,
            this.mooshroomsarentcows$self().getPersistentData().m_128451_(mooshroomsarentcows$REGROW_TIMER_TAG));
        tag.m_128379_(mooshroomsarentcows$AGGRESSIVE_TAG, this.mooshroomsarentcows$isAggressive());
        tag.m_128405_(mooshroomsarentcows$AGGRESSIVE_TIMER_TAG, this.mooshroomsarentcows$getAggressiveTimer());
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void mooshroomsarentcows$readAdditionalSaveData(CompoundTag tag, CallbackInfo ci) {
        // Each key is checked before it is read, so a tag without it leaves the current value
        // untouched.
        if (tag.m_128441_(mooshroomsarentcows$SHEARED_TAG)) {
            this.mooshroomsarentcows$setSheared(tag.m_128471_(mooshroomsarentcows$SHEARED_TAG));
        }
        // The order matters here: setSheared(true) in timer mode resets the timer to full, and
        // restoring the saved value afterwards overrides that. A cow saved with 300 ticks left
        // resumes at 300, not 2400.
        if (tag.m_128441_(mooshroomsarentcows$REGROW_TIMER_TAG)) {
            this.mooshroomsarentcows$self().getPersistentData().m_128405_(mooshroomsarentcows$REGROW_TIMER_TAG,
                tag.m_128451_(mooshroomsarentcows$REGROW_TIMER_TAG));
        }
        if (tag.m_128441_(mooshroomsarentcows$AGGRESSIVE_TAG)) {
            this.mooshroomsarentcows$setAggressive(tag.m_128471_(mooshroomsarentcows$AGGRESSIVE_TAG));
        }
        if (tag.m_128441_(mooshroomsarentcows$AGGRESSIVE_TIMER_TAG)) {
            // If the flag is loaded but the timer key is absent, the timer stays at whatever
            // persistent data already holds.
            this.mooshroomsarentcows$setAggressiveTimer(tag.m_128451_(mooshroomsarentcows$AGGRESSIVE_TIMER_TAG));
        }
    }
}
