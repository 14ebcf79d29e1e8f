// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation(this);

    public Mob(Level level) {
        // Every mob starts at 10 health here, not from its attributes.
        super(level, 10);
    }

    public void tick() {
        super.tick();
        navigation.tick();
    }

    public PathNavigation m_21573_() {
        return navigation;
    }
}
