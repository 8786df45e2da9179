/*
 * Registers /pss reload for sources at permission level 2. The command re-reads the shop JSON
 * files through ShopConfigManager.loadShops, then refreshes the open ShopMenu of every online
 * player so the new definitions show at once. It replies 1 with a success message, or 0 with a
 * logged error if an exception escapes.
 */
package io.github.Ixvilix.plugin_style_shop.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import io.github.Ixvilix.plugin_style_shop.Plugin_style_shop;
import io.github.Ixvilix.plugin_style_shop.config.ShopConfigManager;
import io.github.Ixvilix.plugin_style_shop.menu.ShopMenu;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class CommandReload {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        
        // The root "pss" literal has no executes of its own, so only "pss reload" runs anything,
        // and the requirement on the root also gates the child.
        LiteralArgumentBuilder<CommandSourceStack> pssCommand = Commands.m_82127_("pss")
                .requires(source -> source.m_6761_(2)) // OP権限が必要
                .then(Commands.m_82127_("reload")
                        .executes(CommandReload::reloadConfigs));

        dispatcher.register(pssCommand);
    }

    private static int reloadConfigs(CommandContext<CommandSourceStack> context) {
        // 実行者にメッセージ送信
        context.getSource().m_288197_(() -> Component.m_237113_("§a[Plugin Style Shop] 設定を再読み込みしています..."), false);

        try {
            // 1. 設定ファイルの再読み込み
            ShopConfigManager.loadShops();

            // 2. オンラインの全プレイヤーに対して、現在開いているShopMenuの表示を更新
            context.getSource().m_81377_().m_6846_().m_11314_().forEach(player -> {
                if (player.f_36096_ instanceof ShopMenu shopMenu) {
                    shopMenu.updateAllSlots();
                }
            });

            // 完了メッセージ
            context.getSource().m_288197_(() -> Component.m_237113_("§a[Plugin Style Shop] 設定の再読み込みが完了しました。"), false);
            return 1;
        } catch (Exception e) {
            // loadShops logs and skips a file that fails to parse, so a broken JSON still ends in
            // the success message. This branch only sees exceptions that escape loadShops or the
            // menu refresh.
            Plugin_style_shop.LOGGER.error("Failed to reload Plugin Style Shop configs", e);
            context.getSource().m_81352_(Component.m_237113_("§c[Plugin Style Shop] 設定の再読み込みに失敗しました。ログを確認してください。"));
            return 0;
        }
    }
}
