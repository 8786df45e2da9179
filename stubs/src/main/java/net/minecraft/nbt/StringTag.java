// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    public String getAsString() { return value; }

    @Override
    public StringTag m_6426_() { return this; }

    static String quote(String text) {
        // Always uses double quotes, while the game's writer picks single ones for text holding a
        // double quote.
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public String toString() { return quote(value); }

    @Override
    public boolean equals(Object other) { return other instanceof StringTag tag && value.equals(tag.value); }

    @Override
    public int hashCode() { return value.hashCode(); }
}
