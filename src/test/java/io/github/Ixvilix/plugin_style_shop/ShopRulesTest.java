/*
 * Checks the rules around loading shop files, opening a shop on right-click, building the slot
 * items and buying. Each test writes the shop files it needs, builds a TestHost with a given money
 * score, opens a shop through a tagged entity and clicks slots through the host, then checks the
 * score, inventory, drops, messages and sounds.
 */
package io.github.Ixvilix.plugin_style_shop;

import static io.github.Ixvilix.plugin_style_shop.TestHost.shop;
import static io.github.Ixvilix.plugin_style_shop.TestHost.writeShop;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.Ixvilix.plugin_style_shop.config.ShopConfigManager;
import io.github.Ixvilix.plugin_style_shop.menu.ShopMenu;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.Team;
import net.minecraftforge.registries.ForgeRegistries;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of loading, opening, display and purchase. */
class ShopRulesTest {
    /**
     * A slot-0 apple that costs 500 of the money score and gives one apple; other tests derive
     * variants by string replacement.
     */
    private static final String APPLE_FOR_500 = "{\"slot\":0,\"display\":{\"item\":\"minecraft:apple\"},"
            + "\"cost\":{\"type\":\"SCORE\",\"target\":\"money\",\"amount\":500},\"reward\":{\"type\":\"ITEM\",\"item\":\"minecraft:apple\",\"count\":1}}";

    @TempDir
    Path gameDir;

    @Test
    void malformedFileIsSkippedAndAnExistingDefaultIsKept() throws Exception {
        writeShop(gameDir, "default", shop(APPLE_FOR_500));
        writeShop(gameDir, "broken", "{\"title\": [");
        writeShop(gameDir, "good", shop(APPLE_FOR_500));
        // The default.json already present is not overwritten, so its title stays T, and the
        // malformed file is skipped without stopping the others from loading.
        new TestHost(gameDir, 0);
        assertEquals("T", ShopConfigManager.getShop("default").title);
        assertNull(ShopConfigManager.getShop("broken"));
        assertNotNull(ShopConfigManager.getShop("good"));
    }

    @Test
    void onlyServerSideClicksOnTaggedEntitiesOpenAShop() throws Exception {
        TestHost host = new TestHost(gameDir, 0);
        // Without the pss_shop tag the event is left alone; with it, a click from the player's
        // client-side copy is also left alone and opens no menu, while the server-side player with
        // the bare tag gets the default shop.
        assertFalse(host.rightClick(host.player, "villager"));
        assertFalse(host.rightClick(host.player.client, "pss_shop"));
        assertNull(host.player.f_36096_);
        assertTrue(host.rightClick(host.player, "pss_shop"));
        assertEquals("default", ((ShopMenu) host.player.f_36096_).getShopId());
    }

    @Test
    void unknownShopIdTellsThePlayerAndStillCancels() throws Exception {
        TestHost host = new TestHost(gameDir, 0);
        // An unknown id still cancels the event, but only a red message results and no menu opens.
        assertTrue(host.rightClick(host.player, "pss_shop", "pss_shop:nope"));
        assertEquals("§cショップ 'nope' の設定ファイルが見つかりません。", host.lastMessage());
        assertNull(host.player.f_36096_);
    }

    @Test
    void teamColourItemsFollowTheTeamAndUnknownIdsLeaveTheSlotEmpty() throws Exception {
        // A registered item with no coloured counterpart, to show team colouring leaves such items
        // unchanged.
        ForgeRegistries.ITEMS.register(new ResourceLocation("test:white_gem"), new Item(new ResourceLocation("test:white_gem")));
        writeShop(gameDir, "c", "{\"title\":\"T\",\"size\":9,\"items\":["
                + "{\"slot\":0,\"display\":{\"item\":\"minecraft:white_wool\",\"custom_display_type\":\"team_color_item\"}},"
                + "{\"slot\":1,\"display\":{\"item\":\"test:white_gem\",\"custom_display_type\":\"team_color_item\"}},"
                + "{\"slot\":2,\"display\":{\"item\":\"minecraft:no_such_item\"}}]}");
        TestHost host = new TestHost(gameDir, 0);
        // DARK_RED turns white wool into red wool, and the missing item id leaves its slot empty
        // instead of failing the shop.
        host.server.getScoreboard().addPlayerToTeam("Steve", new Team("reds", ChatFormatting.DARK_RED));
        ShopMenu menu = host.open("c");
        assertEquals("minecraft:red_wool", menu.getShopInventory().getItem(0).getItem().toString());
        assertEquals("test:white_gem", menu.getShopInventory().getItem(1).getItem().toString());
        assertTrue(menu.getShopInventory().getItem(2).isEmpty());
    }

    @Test
    void tooLittleScoreOrAnUnhandledCostTypeTakesNothing() throws Exception {
        // Slot 1 is the same apple with cost type XP and amount 0, since the only 500 in the
        // template is the amount.
        writeShop(gameDir, "r", "{\"title\":\"T\",\"size\":9,\"items\":[" + APPLE_FOR_500 + ","
                + APPLE_FOR_500.replace("\"slot\":0", "\"slot\":1").replace("SCORE", "XP").replace("500", "0") + "]}");
        TestHost host = new TestHost(gameDir, 100);
        host.open("r");
        for (int slot = 0; slot < 2; slot++) {
            host.click(slot, ClickType.PICKUP);
            // Both 100 against 500 and a cost type the mod does not handle, even at 0, are refused
            // with the same message and a villager sound, one sound per click.
            assertEquals("§cコストが足りません！", host.lastMessage());
            assertEquals(100, host.money.m_83400_());
            assertTrue(host.player.m_150109_().getItem(0).isEmpty());
            assertEquals("minecraft:entity.villager.no", host.player.sounds.get(slot).toString());
        }
    }

    @Test
    void otherClickTypesUnconfiguredSlotsAndFastSecondClicksBuyNothing() throws Exception {
        TestHost host = new TestHost(gameDir, 1000);
        ShopMenu menu = host.open("default");
        menu.getShopInventory().m_6836_(10, ItemStack.f_41583_);
        // The SWAP click buys nothing, yet the shop slot overwritten just before shows the apple
        // again; slot 0 holds no entry, so its click sends no message and takes no money.
        host.click(10, ClickType.SWAP);
        assertEquals("minecraft:apple", menu.getShopInventory().getItem(10).getItem().toString());
        host.click(0, ClickType.PICKUP);
        assertEquals(1000, host.money.m_83400_());
        assertTrue(host.player.messages.isEmpty());

        host.click(10, ClickType.QUICK_MOVE);
        // No pause before this second click: of the two clicks only 100 is taken, 1000 → 900.
        menu.m_150399_(10, 0, ClickType.PICKUP, host.player);
        assertEquals(900, host.money.m_83400_());
    }

    @Test
    void clicksOnThePlayersOwnSlotsGetTheHostsHandling() throws Exception {
        TestHost host = new TestHost(gameDir, 1000);
        ShopMenu menu = host.open("default");
        ItemStack apple = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("apple")), 5);
        host.player.m_150109_().m_6836_(0, apple);
        // Menu slot 54 lies past the 27 shop slots and the 27 main inventory slots, so it is
        // inventory slot 0; picking it up moves the five apples to the cursor.
        host.click(27 + 27, ClickType.PICKUP);
        assertEquals(apple, menu.getCarried());
        assertTrue(host.player.m_150109_().getItem(0).isEmpty());
    }

    @Test
    void entriesPastTheLastFullShopRowLeaveThePlayersSlotsAlone() throws Exception {
        // Size 12 fills one full row of 9, so the entry for slot 10 has no shop slot and must not
        // land on the player's inventory slot 10, which keeps its sword while slot 0 still sells
        // for 500.
        writeShop(gameDir, "odd", "{\"title\":\"T\",\"size\":12,\"items\":[" + APPLE_FOR_500 + ","
                + "{\"slot\":10,\"display\":{\"item\":\"minecraft:golden_apple\"}}]}");
        TestHost host = new TestHost(gameDir, 1000);
        host.player.m_150109_().m_6836_(10, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("diamond_sword"))));
        host.open("odd");
        host.click(0, ClickType.PICKUP);
        assertEquals(500, host.money.m_83400_());
        assertEquals("1 minecraft:diamond_sword", host.player.m_150109_().getItem(10).toString());
    }

    @Test
    void itemRewardsKeepCountNbtAndTeamColourAndDropWhatDoesNotFit() throws Exception {
        writeShop(gameDir, "w", shop("{\"slot\":0,\"display\":{\"item\":\"minecraft:white_wool\",\"custom_display_type\":\"team_color_item\"},"
                + "\"reward\":{\"type\":\"ITEM\",\"item\":\"minecraft:white_wool\",\"count\":3,\"nbt\":\"{pss:1b}\"}}"));
        TestHost host = new TestHost(gameDir, 0);
        host.server.getScoreboard().addPlayerToTeam("Steve", new Team("blues", ChatFormatting.BLUE));
        Item apple = ForgeRegistries.ITEMS.getValue(new ResourceLocation("apple"));
        // All 36 inventory slots hold full apple stacks, so the free reward cannot fit and is
        // dropped: three wool, turned blue by the team, with its NBT.
        for (int i = 0; i < 36; i++) host.player.m_150109_().m_6836_(i, new ItemStack(apple, 64));
        host.open("w");
        host.click(0, ClickType.PICKUP);
        assertEquals("[3 minecraft:blue_wool {\"pss\":1b}]", host.player.drops.toString());
    }

    @Test
    void commandRewardsRunThroughTheDispatcherAtLevelFour() throws Exception {
        writeShop(gameDir, "cmd", "{\"title\":\"T\",\"size\":9,\"items\":["
                + "{\"slot\":0,\"display\":{\"item\":\"minecraft:apple\"},\"reward\":{\"type\":\"COMMAND\",\"commands\":[\"mark %player%\",\"\"]}},"
                + "{\"slot\":1,\"display\":{\"item\":\"minecraft:apple\"},\"reward\":{\"type\":\"COMMAND\",\"command\":\"/mark %player%\"}}]}");
        TestHost host = new TestHost(gameDir, 0);
        List<CommandSourceStack> ran = new ArrayList<>();
        // mark only accepts Steve as its one word and only runs for a source at level 4, so each
        // run proves %player% was replaced and the level used.
        host.server.m_129892_().getDispatcher().register(Commands.m_82127_("mark").requires(source -> source.m_6761_(4))
                .then(Commands.m_82127_("Steve").executes(context -> ran.add(context.getSource()) ? 1 : 0)));
        host.open("cmd");
        host.click(0, ClickType.PICKUP);
        host.click(1, ClickType.PICKUP);
        // One run per slot: the blank entry in the commands list ran nothing and did not stop the
        // purchase, and the leading slash of the single command was accepted.
        assertEquals(2, ran.size());
        assertEquals("§a購入しました！", host.lastMessage());
    }
}
