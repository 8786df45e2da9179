// Stand-in for Minecraft's Screen: a title and the window size it was opened in.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final Component title;
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
    }

    public Component getTitle() { return title; }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    // Dims the world behind the screen in the game; the stand-in has no world to dim.
    public void m_280273_(GuiGraphics graphics) {}
}
