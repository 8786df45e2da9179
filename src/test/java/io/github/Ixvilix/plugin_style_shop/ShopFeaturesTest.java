/*
 * Checks each feature of the mod through TestHost, which loads the mod and starts a server on a
 * temporary game dir. Tests that need their own shop write its JSON before building the host,
 * since the files are read when the mod loads; the reload test instead rewrites a file after the
 * menu is open and then runs the command.
 */
package io.github.Ixvilix.plugin_style_shop;

import static io.github.Ixvilix.plugin_style_shop.TestHost.lore;
import static io.github.Ixvilix.plugin_style_shop.TestHost.shop;
import static io.github.Ixvilix.plugin_style_shop.TestHost.writeShop;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.Ixvilix.plugin_style_shop.common.ShopState;
import io.github.Ixvilix.plugin_style_shop.config.ShopConfigManager;
import io.github.Ixvilix.plugin_style_shop.config.ShopItem;
import io.github.Ixvilix.plugin_style_shop.menu.ShopMenu;
import io.github.Ixvilix.plugin_style_shop.menu.ShopScreen;
import io.github.Ixvilix.plugin_style_shop.shop.PriceCalculator;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each thing the mod does, each through the mod as the stand-in host runs it. */
class ShopFeaturesTest {
    @TempDir
    Path gameDir;

    @Test
    void setupWritesDefaultAndLoadsEveryShopFile() throws Exception {
        // Written under a subfolder; the shop is then found by its file name alone, extra.
        writeShop(gameDir, "nested/extra", shop("{\"slot\":0,\"display\":{\"item\":\"minecraft:apple\"}}"));
        // Loading writes a default.json when none exists; its title and the nested shop's size are
        // read back below.
        new TestHost(gameDir, 0);
        assertTrue(Files.exists(gameDir.resolve("config/plugin_style_shop/shops/default.json")));
        assertEquals("メインショップ", ShopConfigManager.getShop("default").title);
        assertEquals(9, ShopConfigManager.getShop("extra").size);
    }

    @Test
    void rightClickOpensTheTaggedShop() throws Exception {
        writeShop(gameDir, "weapons", "{\"title\":\"武器屋\",\"size\":18,\"items\":[]}");
        TestHost host = new TestHost(gameDir, 0);
        // The event is cancelled; the shop id comes from the tag, the slot count from size and the
        // screen title from title.
        assertTrue(host.rightClick(host.player, "pss_shop", "pss_shop:weapons"));
        ShopMenu menu = assertInstanceOf(ShopMenu.class, host.player.f_36096_);
        assertEquals("weapons", menu.getShopId());
        assertEquals(18, menu.getShopInventory().m_6643_());
        assertEquals("武器屋", host.player.client.screen.getTitle().getString());
    }

    @Test
    void slotsShowNameLorePriceMoneyAndNbt() throws Exception {
        TestHost host = new TestHost(gameDir, 1234);
        // The written default shop has a diamond sword in slot 13 with 1000 as its price and a
        // head in slot 26 whose owner and money lore are filled in for the viewer, here Steve with
        // 1234.
        ShopMenu menu = host.open("default");
        ItemStack sword = menu.getShopInventory().getItem(13);
        assertEquals("minecraft:diamond_sword", sword.getItem().toString());
        assertEquals("{\"text\":\"§bチーム対抗・高騰ソード\"}", sword.m_41784_().m_128469_("display").getString("Name"));
        assertTrue(lore(sword).contains("現在価格: 1000 G"));
        assertEquals("[{\"lvl\":5s,\"id\":\"minecraft:sharpness\"}]", sword.m_41784_().get("Enchantments").toString());
        ItemStack head = menu.getShopInventory().getItem(26);
        assertEquals("Steve", head.m_41784_().m_128469_("SkullOwner").getString("Name"));
        assertTrue(lore(head).contains("現在の所持金: 1234 G"));
    }

    @Test
    void clickBuysTheItem() throws Exception {
        TestHost host = new TestHost(gameDir, 1000);
        host.open("default");
        // Slot 10 of the default shop sells an apple for 100 of the money score; it lands in
        // inventory slot 0 with a green message and a pling sound.
        host.click(10, ClickType.PICKUP);
        assertEquals(900, host.money.m_83400_());
        assertEquals("1 minecraft:apple", host.player.m_150109_().getItem(0).toString());
        assertEquals("§a購入しました！", host.lastMessage());
        assertEquals("minecraft:block.note_block.pling", host.player.sounds.get(0).toString());
    }

    @Test
    void pricesScaleWithTheCount() throws Exception {
        String scaling = ",\"cost\":{\"base_amount\":100,\"scaling\":{\"mode\":\"%s\",\"factor\":2,\"scope\":\"GLOBAL\"}}}";
        writeShop(gameDir, "scaled", "{\"size\":9,\"items\":["
                + "{\"slot\":0" + scaling.formatted("LINEAR") + ",{\"slot\":1" + scaling.formatted("EXPONENTIAL")
                + ",{\"slot\":2" + scaling.formatted("POWER") + "]}");
        TestHost host = new TestHost(gameDir, 0);
        // After three counted purchases with base 100 and factor 2: LINEAR 100 + 2 × 3 = 106,
        // EXPONENTIAL 100 × 2^3 = 800, POWER 100 + 3^2 = 109.
        int[] expected = {106, 800, 109};
        for (int slot = 0; slot < 3; slot++) {
            ShopItem item = ShopConfigManager.getShop("scaled").items.get(slot);
            // Before any purchase each mode gives the base; the count key is shopId:slot.
            assertEquals(100, PriceCalculator.calculate(item, "scaled:" + slot, host.player));
            for (int i = 0; i < 3; i++) ShopState.get(host.server).incrementCount("GLOBAL", "global", "scaled:" + slot);
            assertEquals(expected[slot], PriceCalculator.calculate(item, "scaled:" + slot, host.player));
        }
    }

    @Test
    void countsOutliveTheServer() throws Exception {
        writeShop(gameDir, "p", shop("{\"slot\":0,\"display\":{\"item\":\"minecraft:apple\",\"lore\":[\"%price%\"]},"
                + "\"cost\":{\"type\":\"SCORE\",\"target\":\"money\",\"base_amount\":100,"
                + "\"scaling\":{\"mode\":\"LINEAR\",\"factor\":50,\"scope\":\"PLAYER\"}}}"));
        // A PLAYER-scoped item at 100 rising 50 per purchase; after one buy and a stop, a fresh
        // host on the same dir shows 150, so the count was saved and read back.
        TestHost first = new TestHost(gameDir, 1000);
        first.open("p");
        first.click(0, ClickType.PICKUP);
        assertEquals(900, first.money.m_83400_());
        first.server.stop();

        TestHost next = new TestHost(gameDir, 1000);
        assertEquals("[\"{\\\"text\\\":\\\"150\\\"}\"]", lore(next.open("p").getShopInventory().getItem(0)));
    }

    @Test
    void reloadReadsTheFilesAndRefreshesOpenMenus() throws Exception {
        TestHost host = new TestHost(gameDir, 1000);
        ShopMenu menu = host.open("default");
        // The file changes while the menu is open, and the reload below is given with a leading
        // slash.
        writeShop(gameDir, "default", shop("{\"slot\":10,\"display\":{\"item\":\"minecraft:golden_apple\"}}"));
        assertEquals(1, host.server.m_129892_().m_230957_(host.server.consoleSource(), "/pss reload"));
        assertEquals("§a[Plugin Style Shop] 設定を再読み込みしています...", host.server.consoleLog.get(0).getString());
        assertEquals("§a[Plugin Style Shop] 設定の再読み込みが完了しました。", host.server.consoleLog.get(1).getString());
        assertEquals("T", ShopConfigManager.getShop("default").title);
        // Both the server menu and the client's copy now show the golden apple in slot 10, so
        // menus already open are refreshed too.
        assertEquals("1 minecraft:golden_apple", menu.getShopInventory().getItem(10).toString());
        assertEquals("1 minecraft:golden_apple", ((ShopMenu) host.player.client.f_36096_).getShopInventory().getItem(10).toString());
    }

    @Test
    void clientScreenIsBuiltFromTheBufferAndDrawn() throws Exception {
        TestHost host = new TestHost(gameDir, 1000);
        host.open("default");
        ShopScreen screen = assertInstanceOf(ShopScreen.class, host.player.client.screen);
        ShopMenu clientMenu = screen.getMenu();
        assertEquals("default", clientMenu.getShopId());
        // The default shop has three rows, so the image height is 114 + 18 × 3 = 168.
        assertEquals(114 + 18 * 3, screen.getImageHeight());
        assertEquals("minecraft:apple", clientMenu.getShopInventory().getItem(10).getItem().toString());
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0f);
        // Centred in a 427 × 240 window: x = (427 − 176) / 2 = 125, y = (240 − 168) / 2 = 36.
        int x = (427 - 176) / 2, y = (240 - 168) / 2;
        assertEquals(2, graphics.blits.size());
        // The top blit covers the header and three rows, 17 + 18 × 3 = 71 pixels, from the texture
        // top; the second draws the 96-pixel lower part from v 126 right under it.
        assertEquals(new GuiGraphics.Blit(graphics.blits.get(0).texture(), x, y, 0, 0, 176, 71), graphics.blits.get(0));
        assertEquals(new GuiGraphics.Blit(graphics.blits.get(0).texture(), x, y + 71, 0, 126, 176, 96), graphics.blits.get(1));
        assertEquals("minecraft:textures/gui/container/generic_54.png", graphics.blits.get(0).texture().toString());
    }
}
