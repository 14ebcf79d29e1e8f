// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.UUID;

public class CompoundTag extends HashMap<String, Object> {
    public boolean m_128441_(String key) {
        return containsKey(key);
    }

    public void m_128473_(String key) {
        remove(key);
    }

    public int m_128451_(String key) {
        return get(key) instanceof Integer i ? i : 0;
    }

    public void m_128405_(String key, int value) {
        put(key, value);
    }

    public boolean m_128471_(String key) {
        return get(key) instanceof Boolean b && b;
    }

    public void m_128379_(String key, boolean value) {
        put(key, value);
    }

    public boolean m_128403_(String key) {
        return get(key) instanceof UUID;
    }

    /**
     * A missing key gives null in this stub, while Minecraft's CompoundTag throws.
     */
    public UUID m_128342_(String key) {
        return (UUID) get(key);
    }

    public void m_128362_(String key, UUID value) {
        put(key, value);
    }
}
