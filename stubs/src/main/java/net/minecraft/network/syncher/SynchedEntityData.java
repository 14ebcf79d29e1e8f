// Stand-in for Minecraft's SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static int nextId;
    private final Map<Integer, Object> values = new HashMap<>();

    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, Class<T> type) {
        // Ignores owner and numbers ids from one global counter, unlike Minecraft, which counts
        // ids per entity class.
        return new EntityDataAccessor<>(nextId++, type);
    }

    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        values.put(accessor.id(), value);
    }

    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        return accessor.type().cast(values.get(accessor.id()));
    }

    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        values.put(accessor.id(), value);
    }
}
