// Stand-in for the game's NBT compound tag (named NBTTagCompound in the mapped game), holding integers by key.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, Integer> tags = new HashMap<String, Integer>();

    public void setInteger(String key, int value) {
        tags.put(key, value);
    }

    public int getInteger(String key) {
        Integer value = tags.get(key);
        return value == null ? 0 : value;
    }

    public void removeTag(String key) {
        tags.remove(key);
    }

    public boolean hasNoTags() {
        return tags.isEmpty();
    }

    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        copy.tags.putAll(tags);
        return copy;
    }

    /**
     * Only the entries are compared, whereas the game's tag also compares its name.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagCompound && tags.equals(((NBTTagCompound) other).tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
