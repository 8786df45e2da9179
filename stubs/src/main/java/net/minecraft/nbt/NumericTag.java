// Stand-in for Minecraft's numeric NBT tags (byte, short, int, long, float, double) in one class.
package net.minecraft.nbt;

public class NumericTag implements Tag {
    private final Number value;

    public NumericTag(Number value) {
        this.value = value;
    }

    /**
     * -1.5 gives -1 here, while the game's float and double tags floor it to -2.
     */
    public int getAsInt() { return value.intValue(); }

    @Override
    public NumericTag m_6426_() { return this; }

    @Override
    public String toString() {
        return value + (value instanceof Byte ? "b" : value instanceof Short ? "s" : value instanceof Long ? "L"
                : value instanceof Float ? "f" : value instanceof Double ? "d" : "");
    }

    @Override
    public boolean equals(Object other) { return other instanceof NumericTag tag && value.equals(tag.value); }

    @Override
    public int hashCode() { return value.hashCode(); }
}
