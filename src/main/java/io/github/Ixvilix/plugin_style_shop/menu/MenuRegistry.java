/*
 * Registers the shop menu type as "shop_menu" under the mod ID through a Forge deferred register,
 * whose factory rebuilds menus with ShopMenu's buffer constructor.
 */
package io.github.Ixvilix.plugin_style_shop.menu;

import io.github.Ixvilix.plugin_style_shop.Plugin_style_shop;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * ショップメニューの登録を管理するクラス
 */
public class MenuRegistry {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, Plugin_style_shop.MODID);

    /**
     * ショップメニューを登録
     */
    public static final RegistryObject<MenuType<ShopMenu>> SHOP_MENU =
            MENUS.register("shop_menu", () -> IForgeMenuType.create(ShopMenu::new));

    /**
     * Attaches the deferred register to the given bus; ShopMenu's constructor calls
     * SHOP_MENU.get(), which depends on this registration having run.
     */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
