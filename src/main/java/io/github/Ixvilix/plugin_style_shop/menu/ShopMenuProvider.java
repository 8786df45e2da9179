/*
 * Opens a shop for a player. The provider carries a shop ID and its definition, supplies the
 * title, and builds the ShopMenu from the definition's title and size, while openMenu also writes
 * shopId, title and size into the buffer so the menu can be rebuilt from them.
 */
package io.github.Ixvilix.plugin_style_shop.menu;

import io.github.Ixvilix.plugin_style_shop.config.ShopDefinition;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

public class ShopMenuProvider implements MenuProvider {

    private final String shopId;
    private final ShopDefinition shopDef;

    /**
     * shopDef must be non-null, since the title and size are read from it later.
     */
    public ShopMenuProvider(String shopId, ShopDefinition shopDef) {
        this.shopId = shopId;
        this.shopDef = shopDef;
    }

    @NotNull
    @Override
    public Component m_5446_() {
        return Component.m_237113_(shopDef.title);
    }

    @Override
    public AbstractContainerMenu m_7208_(int windowId, @NotNull Inventory playerInventory, @NotNull Player player) {
        // サーバーサイドでの ShopMenu の生成を担当するコンストラクタを呼び出す
        return new ShopMenu(windowId, playerInventory, this.shopId, this.shopDef.title, this.shopDef.size, player);
    }

    /**
     * メニューを開くためのヘルパーメソッド
     */
    public static void openMenu(ServerPlayer player, String shopId, ShopDefinition shopDef) {
        // The write order string, string, int must match ShopMenu's buffer constructor, which
        // reads the values back in that order.
        NetworkHooks.openScreen(player, new ShopMenuProvider(shopId, shopDef), buf -> {
            // クライアントに ShopMenu を再構築させるためのデータをバッファに書き込む
            buf.m_130070_(shopId);
            buf.m_130070_(shopDef.title);
            buf.writeInt(shopDef.size);
        });
    }
}
