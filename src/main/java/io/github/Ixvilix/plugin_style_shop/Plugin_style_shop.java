/*
 * Acts as the mod's entry point: the constructor attaches the common-setup listener and the menu
 * registrations to the mod event bus, then registers this instance on the Forge game event bus so
 * its @SubscribeEvent methods receive game events. During common setup the config folder
 * config/plugin_style_shop is built and handed to ShopConfigManager.init, which writes default
 * files and loads every shop definition. Command registration adds the /pss command tree. The
 * client-only nested class binds the shop menu type to ShopScreen inside enqueueWork, so the
 * binding runs as queued main-thread work rather than on the parallel setup thread.
 */
package io.github.Ixvilix.plugin_style_shop;

import com.mojang.logging.LogUtils;

import io.github.Ixvilix.plugin_style_shop.command.CommandReload;
import io.github.Ixvilix.plugin_style_shop.config.ShopConfigManager;
import io.github.Ixvilix.plugin_style_shop.menu.MenuRegistry;
import io.github.Ixvilix.plugin_style_shop.menu.ShopScreen;

import java.nio.file.Path;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * プラグインのメインクラスです。
 * ModはLoaderによってこのクラスを読み込み、イベントをリッスンすることでその機能を発揮します。
 */
@Mod(Plugin_style_shop.MODID)
public class Plugin_style_shop {

    // Mod固有のIDを定義します。
    // このIDは、リソースの参照などに使用されます（例: "plugin_style_shop:my_item"）。
    public static final String MODID = "plugin_style_shop";

    // ロガー（ログ出力用オブジェクト）を取得します。
    // 開発中にコンソールにメッセージを出力するために使います。
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * コンストラクタです。Modがロードされる際に最初に呼び出されます。
     * 主にイベントリスナーの登録を行います。
     */
    public Plugin_style_shop() {
        // Forgeの「モッドイベントバス」を取得します。
        // これはModのライフサイクルに関するイベント（起動時など）を受け取るための場所です。
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 「commonSetup」メソッドを、モッドイベントバスに「FMLCommonSetupEvent」という
        // イベントが発生したときに実行されるように登録します。
        modEventBus.addListener(this::commonSetup);

        // Menuの登録
        MenuRegistry.register(modEventBus);

        // 「一般のイベントバス」（ゲーム内のあらゆるイベントを受け取る場所）に
        // このクラスを登録します。これにより、下に書かれた @SubscribeEvent
        // アノテーションがついたメソッドがゲーム内のイベントを自動的に受け取れるようになります。
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Modが起動する際に呼び出されるメソッドです（共通処理）。
     * Modのロード時に一度だけ実行されます。
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        // 設定フォルダー（.minecraft/config）のパスを取得し、このModが使う専用のフォルダー
        // 例: .minecraft/config/plugin_style_shop/
        Path configPath = FMLPaths.CONFIGDIR.get().resolve(MODID);
        
        // ShopConfigManagerを初期化します。これを呼び出すと、設定ファイルが存在しない場合は自動で作成されます。
        ShopConfigManager.init(configPath);
        
        // 起動時のメッセージをログに出力します。
        LOGGER.info("Plugin Style Shop config initialized.");
    }

    /**
     * サーバーが起動するときに呼び出されるメソッドです。
     * @param event イベントが渡されますが、今回は使用しません。
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

    // コマンド登録
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // The dispatcher comes from the event itself, so /pss is registered again each time this
        // event fires rather than once in the constructor.
        CommandReload.register(event.getDispatcher());
    }

    /**
     * クライアントサイドでのセットアップを行うイベントバスです。
     * Dist.CLIENTは、このクラス内のメソッドがクライアント（プレイヤーの環境）でのみ登録されることを示します。
     * これにより、クライアントにしか存在しないクラスを専用サーバーが読み込もうとしてクラッシュするのを防ぎます。
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        /**
         * クライアントサイドでの起動時に呼び出されるメソッドです。
         * @param event FMLClientSetupEvent が渡されます。
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Menuと登録済みのGUIを紐づけます。
            event.enqueueWork(() -> MenuScreens.m_96206_(
                    MenuRegistry.SHOP_MENU.get(),
                    (menu, inventory, title) -> new ShopScreen(menu, inventory, title)
            ));
        }
    }
}
