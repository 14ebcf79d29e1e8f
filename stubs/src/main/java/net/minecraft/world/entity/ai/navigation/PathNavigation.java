// Stand-in for Minecraft's PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    private final Mob mob;
    private BlockPos target;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_5624_(Entity target, double speed) {
        // Keeps the target's position at call time and later moves straight at it, unlike
        // Minecraft, which computes a path.
        this.target = target.m_20183_();
        this.speed = speed;
        return true;
    }

    public void m_26573_() {
        target = null;
    }

    public boolean isDone() {
        return target == null;
    }

    public void tick() {
        if (target != null) {
            mob.moveTowards(target, 0.2 * speed);
        }
    }
}
