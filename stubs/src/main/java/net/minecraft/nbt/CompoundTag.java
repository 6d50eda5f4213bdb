// Stand-in for the game's API (stubs/).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/** A saved tag: named values; a missing one reads as zero or empty. */
public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putInt(String key, int value) { values.put(key, value); }
    public int getInt(String key) { return (Integer) values.getOrDefault(key, 0); }
    public void putLong(String key, long value) { values.put(key, value); }
    public long getLong(String key) { return (Long) values.getOrDefault(key, 0L); }
    public void putString(String key, String value) { values.put(key, value); }
    public String getString(String key) { return (String) values.getOrDefault(key, ""); }
    public void putIntArray(String key, int[] value) { values.put(key, value.clone()); }
    public int[] getIntArray(String key) { return ((int[]) values.getOrDefault(key, new int[0])).clone(); }
}
