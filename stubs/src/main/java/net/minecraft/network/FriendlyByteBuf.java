// Stand-in for Minecraft's FriendlyByteBuf: what is written is read back in order.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

public class FriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    public FriendlyByteBuf m_130070_(String text) {
        values.add(text);
        return this;
    }

    public String m_130277_() { return (String) values.remove(); }

    public FriendlyByteBuf writeInt(int value) {
        values.add(value);
        return this;
    }

    public int readInt() { return (Integer) values.remove(); }
}
