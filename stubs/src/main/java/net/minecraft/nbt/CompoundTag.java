// Stand-in for Minecraft's CompoundTag: named tags, merged and copied deeply.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public Set<String> m_128431_() { return tags.keySet(); }

    public int m_128451_(String key) {
        return tags.get(key) instanceof NumericTag number ? number.getAsInt() : 0;
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new NumericTag(value));
    }

    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    public Tag get(String key) { return tags.get(key); }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag text ? text.getAsString() : "";
    }

    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((key, value) -> {
            if (value instanceof CompoundTag compound && tags.get(key) instanceof CompoundTag own) {
                own.m_128391_(compound);
            } else {
                tags.put(key, value.m_6426_());
            }
        });
        return this;
    }

    @Override
    public CompoundTag m_6426_() {
        return new CompoundTag().m_128391_(this);
    }

    @Override
    public String toString() {
        // Every key is quoted here, while the game's SNBT writer leaves simple keys bare, so texts
        // can differ for equal tags.
        return tags.entrySet().stream().map(e -> StringTag.quote(e.getKey()) + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }

    @Override
    public boolean equals(Object other) { return other instanceof CompoundTag tag && tags.equals(tag.tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }
}
