// Stand-in for Minecraft's chat Component: a line of plain text.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public String getString() { return text; }

    /**
     * Bare text here, while the game's components print a debug form with style and siblings.
     */
    @Override
    public String toString() { return text; }

    public static class Serializer {
        public static String m_130703_(Component component) {
            JsonObject json = new JsonObject();
            json.addProperty("text", component.text);
            return json.toString();
        }
    }
}
