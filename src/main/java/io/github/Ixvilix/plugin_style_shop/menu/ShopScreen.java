/*
 * Draws the shop menu on the client with the generic_54 texture, trimmed to the shop's row count.
 * The constructor derives the row count and two layout values from the menu's container size. The
 * background is drawn in two pieces so that any row count keeps the player inventory part intact.
 */
package io.github.Ixvilix.plugin_style_shop.menu;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class ShopScreen extends AbstractContainerScreen<ShopMenu> {

    // Vanilla の大きなチェストのテクスチャを再利用
    private static final ResourceLocation CONTAINER_BACKGROUND = new ResourceLocation("textures/gui/container/generic_54.png");
    private final int containerRows;

    public ShopScreen(ShopMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.containerRows = menu.getShopInventory().m_6643_() / 9;
        // For 3 rows these values come to 114 + 54 = 168 and 168 - 94 = 74.
        this.f_97727_ = 114 + this.containerRows * 18;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        // Resets the shader color to opaque white so the texture is drawn untinted. The top piece
        // is the title band plus rows*18 pixels of the texture, and the bottom 96 pixels from v =
        // 126 follow right after it, at relY + 71 for 3 rows.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        int relX = (this.f_96543_ - this.f_97726_) / 2;
        int relY = (this.f_96544_ - this.f_97727_) / 2;

        // ショップ部分の背景を描画
        guiGraphics.m_280218_(CONTAINER_BACKGROUND, relX, relY, 0, 0, this.f_97726_, this.containerRows * 18 + 17);
        // プレイヤーインベントリ部分の背景を描画
        guiGraphics.m_280218_(CONTAINER_BACKGROUND, relX, relY + this.containerRows * 18 + 17, 0, 126, this.f_97726_, 96);
    }
}
