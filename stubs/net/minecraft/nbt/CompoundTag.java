// Stand-in for the game's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {

    private final Map<String, Object> values = new HashMap<>();

    public void m_128385_(String key, int[] value) {
        // Stores a copy, and the getter below also returns one; the game's tag keeps and hands out
        // the same array, so edits to it change the tag.
        values.put(key, value.clone());
    }

    public int[] m_128465_(String key) {
        return values.get(key) instanceof int[] value ? value.clone() : new int[0];
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public long m_128454_(String key) {
        // Only a value stored as a long reads back; the game's tag also reads any other number
        // stored under the key as a long.
        return values.get(key) instanceof Long value ? value : 0;
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public void m_128473_(String key) {
        values.remove(key);
    }
}
