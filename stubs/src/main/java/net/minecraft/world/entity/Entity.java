// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final RandomSource random = new RandomSource();
    private final SynchedEntityData entityData = new SynchedEntityData();
    private CompoundTag persistentData = new CompoundTag();
    private double x, y, z;

    public Entity(Level level) {
        this.level = level;
        defineSynchedData();
    }

    protected void defineSynchedData() {
    }

    /**
     * Does nothing here, while Minecraft's Entity.tick runs the base entity update.
     */
    public void tick() {
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public SynchedEntityData m_20088_() {
        return entityData;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public float m_20270_(Entity other) {
        return (float) Math.hypot(Math.hypot(other.x - x, other.y - y), other.z - z);
    }

    public void moveTowards(BlockPos pos, double step) {
        double dx = pos.x() + 0.5 - x, dz = pos.z() + 0.5 - z, distance = Math.hypot(dx, dz);
        if (distance > 1) {
            double f = Math.min(step, distance - 1) / distance;
            setPos(x + dx * f, y, z + dz * f);
        }
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.put("ForgeData", persistentData.clone());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        // A tag without ForgeData throws here, while Forge's Entity keeps its persistent data
        // unchanged in that case.
        persistentData = (CompoundTag) ((CompoundTag) tag.get("ForgeData")).clone();
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
