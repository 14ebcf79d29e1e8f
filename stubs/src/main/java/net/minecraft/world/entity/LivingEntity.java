// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float health;

    public LivingEntity(Level level, float health) {
        super(level);
        this.health = health;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // Cancelling the posted event changes nothing here; Forge skips the damage when a
        // LivingHurtEvent is cancelled.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source));
        health -= amount;
        return true;
    }

    public boolean m_6084_() {
        return health > 0;
    }

    public float getHealth() {
        return health;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        effects.removeIf(active -> active.effect().equals(effect.effect()));
        return effects.add(effect);
    }

    public List<MobEffectInstance> getActiveEffects() {
        return effects;
    }
}
