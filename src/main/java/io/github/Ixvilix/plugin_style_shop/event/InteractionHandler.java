/*
 * Opens a shop menu when a server player interacts with an entity tagged "pss_shop". The handler
 * returns early on the level check, on untagged targets and on players that are not ServerPlayer,
 * and then cancels the default interaction. The shop ID comes from the first "pss_shop:<id>" tag,
 * or is "default" when there is none. It is resolved through ShopConfigManager and passed to
 * ShopMenuProvider.openMenu, and an unknown ID is logged and reported to the player in chat.
 */
package io.github.Ixvilix.plugin_style_shop.event;

import io.github.Ixvilix.plugin_style_shop.Plugin_style_shop;
import io.github.Ixvilix.plugin_style_shop.config.ShopConfigManager;
import io.github.Ixvilix.plugin_style_shop.config.ShopDefinition;
import io.github.Ixvilix.plugin_style_shop.menu.ShopMenuProvider;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Plugin_style_shop.MODID)
public class InteractionHandler {

    private static final String SHOP_TAG_MARKER = "pss_shop";
    private static final String SHOP_ID_PREFIX = "pss_shop:";

    /**
     * プレイヤーがエンティティとインタラクションした際に呼び出される。
     * ("pss_shop" タグ付きエンティティに適用)
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_()) {
            return;
        }

        Entity target = event.getTarget();

        // ターゲットが "pss_shop" タグを持つエンティティか確認
        boolean isShopEntity = target.m_19880_().contains(SHOP_TAG_MARKER);
        if (!isShopEntity) {
            return;
        }

        // Actors that are not ServerPlayer return before cancellation, so their interaction goes
        // ahead normally.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        event.setCanceled(true); // デフォルトのインタラクションを無効化

        // タグからショップIDを取得
        String shopId = "default"; // デフォルトのID
        // The first matching tag wins: "pss_shop:weapons" yields "weapons", and a bare "pss_shop:"
        // yields an empty ID.
        for (String tag : target.m_19880_()) {
            if (tag.startsWith(SHOP_ID_PREFIX)) {
                shopId = tag.substring(SHOP_ID_PREFIX.length());
                break;
            }
        }

        ShopDefinition shopDef = ShopConfigManager.getShop(shopId);
        if (shopDef != null) {
            ShopMenuProvider.openMenu(player, shopId, shopDef);
        } else {
            // ログに警告を出し、プレイヤーに通知する
            Plugin_style_shop.LOGGER.warn("Shop with ID '{}' not found.", shopId);
            player.m_213846_(Component.m_237113_("§cショップ '" + shopId + "' の設定ファイルが見つかりません。"));
        }
    }
}
