// Stand-in for Minecraft's Team: a name and a colour.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public class Team {
    private final String name;
    private final ChatFormatting color;

    public Team(String name, ChatFormatting color) {
        this.name = name;
        this.color = color;
    }

    public String m_5758_() { return name; }
    public ChatFormatting m_7414_() { return color; }
}
