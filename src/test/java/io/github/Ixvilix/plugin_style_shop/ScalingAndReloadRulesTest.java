/*
 * Checks how a cost's price follows the purchase count and what /pss reload returns. One test buys
 * through the shop as Steve and reopens it as other players to see which counts each scope shares;
 * another feeds cost JSON straight to PriceCalculator; the last runs the reload from sources of
 * different permission.
 */
package io.github.Ixvilix.plugin_style_shop;

import static io.github.Ixvilix.plugin_style_shop.TestHost.writeShop;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;

import io.github.Ixvilix.plugin_style_shop.common.ShopState;
import io.github.Ixvilix.plugin_style_shop.config.ShopItem;
import io.github.Ixvilix.plugin_style_shop.menu.ShopMenu;
import io.github.Ixvilix.plugin_style_shop.shop.PriceCalculator;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.scores.Team;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of price scaling and of /pss reload. */
class ScalingAndReloadRulesTest {
    @TempDir
    Path gameDir;

    @Test
    void scopesCountPerPlayerPerTeamOrForAll() throws Exception {
        // Once formatted, %%price%% becomes the %price% lore placeholder; each item starts at 100
        // and gains 10 per counted purchase.
        String item = "{\"slot\":%d,\"display\":{\"item\":\"minecraft:apple\",\"lore\":[\"%%price%%\"]},\"cost\":{\"type\":\"SCORE\","
                + "\"target\":\"money\",\"base_amount\":100,\"scaling\":{\"mode\":\"LINEAR\",\"factor\":10,\"scope\":\"%s\"}}}";
        // Slot 1 spells its scope in lower case and slot 3 has the scope key cut out.
        writeShop(gameDir, "s", "{\"title\":\"T\",\"size\":9,\"items\":[" + item.formatted(0, "PLAYER") + ","
                + item.formatted(1, "team") + "," + item.formatted(2, "GLOBAL") + "," + item.formatted(3, "").replace(",\"scope\":\"\"", "") + "]}");
        TestHost host = new TestHost(gameDir, 1000);
        host.open("s");
        for (int slot = 0; slot < 4; slot++) host.click(slot, ClickType.PICKUP);
        assertEquals(600, host.money.m_83400_());
        assertEquals("§a購入しました！", host.lastMessage());
        // So a missing scope counts as PLAYER, keyed by Steve's UUID and shopId:slot.
        assertEquals(1, ShopState.get(host.server).getCount("PLAYER", host.player.m_20148_().toString(), "s:3"));

        ServerPlayer teamless = host.server.addPlayer("Alex");
        ServerPlayer teamed = host.server.addPlayer("Bob");
        host.server.getScoreboard().addPlayerToTeam("Bob", new Team("blues", ChatFormatting.BLUE));
        // Alex pays 100 on the per-player slot but 110 on the team and global ones: having no
        // team, like Steve, he shares Steve's team count. Bob's team has bought nothing, so his
        // team slot stays at 100, which also shows the lower-case team is taken as the team scope.
        assertEquals(List.of(100, 110, 110), prices(host, teamless));
        assertEquals(List.of(100, 100, 110), prices(host, teamed));
        assertEquals(List.of(110, 110, 110), prices(host, host.player));
    }

    private static List<Integer> prices(TestHost host, ServerPlayer player) {
        // Right-clicking as this player builds his own menu; a lore holding {"text":"110"} reduces
        // to 110 once every non-digit is dropped.
        host.rightClick(player, "pss_shop", "pss_shop:s");
        List<Integer> prices = new ArrayList<>();
        for (int slot = 0; slot < 3; slot++) {
            String lore = TestHost.lore(((ShopMenu) player.f_36096_).getShopInventory().getItem(slot));
            prices.add(Integer.parseInt(lore.replaceAll("\\D", "")));
        }
        return prices;
    }

    @Test
    void fixedPricesUnknownModesClampRoundingAndOverflow() throws Exception {
        TestHost host = new TestHost(gameDir, 0);
        // From here the GLOBAL count for key x is 1.
        ShopState.get(host.server).incrementCount("GLOBAL", "global", "x");
        assertEquals(5, price(host, "{\"amount\":5,\"base_amount\":7,\"scaling\":{\"factor\":2,\"scope\":\"GLOBAL\"}}"));
        assertEquals(7, price(host, "{\"base_amount\":7}"));
        assertEquals(0, price(host, "{}"));
        String scaled = "{\"base_amount\":10,\"scaling\":{\"mode\":\"EXPONENTIAL\",\"factor\":1.25,\"scope\":\"GLOBAL\"%s}}";
        // 10 × 1.25 = 12.5, rounded to 13.
        assertEquals(13, price(host, scaled.formatted("")));
        assertEquals(20, price(host, scaled.formatted(",\"clamp\":{\"min\":20}")));
        assertEquals(11, price(host, scaled.formatted(",\"clamp\":{\"max\":11}")));
        // Min 20 above max 15 yields 15, so max wins over min.
        assertEquals(15, price(host, scaled.formatted(",\"clamp\":{\"min\":20,\"max\":15}")));
        // A misspelt mode gives 0 even though amount is 5, unlike the mode-less scaling at the
        // top.
        assertEquals(0, price(host, "{\"amount\":5,\"scaling\":{\"mode\":\"LINAER\",\"factor\":2,\"scope\":\"GLOBAL\"}}"));
        // An unknown scope gives 0 where GLOBAL would give 0 + 2 × 1 = 2.
        assertEquals(0, price(host, "{\"scaling\":{\"mode\":\"LINEAR\",\"factor\":2,\"scope\":\"WORLD\"}}"));
        for (int i = 1; i < 25; i++) ShopState.get(host.server).incrementCount("GLOBAL", "global", "x");
        // With the count at 25, 100 × 2^25 = 3,355,443,200 exceeds the int range and is capped at
        // Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, price(host, "{\"base_amount\":100,\"scaling\":{\"mode\":\"EXPONENTIAL\",\"factor\":2,\"scope\":\"GLOBAL\"}}"));
    }

    private static int price(TestHost host, String cost) {
        return PriceCalculator.calculate(new Gson().fromJson("{\"cost\":" + cost + "}", ShopItem.class), "x", host.player);
    }

    @Test
    void reloadNeedsLevelTwoAndReportsAFailureInRed() throws Exception {
        TestHost host = new TestHost(gameDir, 0);
        assertEquals(0, host.server.m_129892_().m_230957_(host.player.m_20203_(), "pss reload"));
        assertEquals(1, host.player.messages.size());
        host.player.setPermissionLevel(2);
        assertEquals(1, host.server.m_129892_().m_230957_(host.player.m_20203_(), "pss reload"));
        assertEquals("§a[Plugin Style Shop] 設定の再読み込みが完了しました。", host.lastMessage());

        List<Component> answers = new ArrayList<>();
        // A source built with a null first argument passes the level check at 4, but the reload
        // fails: it returns 0 and the second answer, after the opening line, is the red failure.
        assertEquals(0, host.server.m_129892_().m_230957_(new CommandSourceStack(null, 4, answers::add), "pss reload"));
        assertEquals("§c[Plugin Style Shop] 設定の再読み込みに失敗しました。ログを確認してください。", answers.get(1).getString());
    }
}
