package io.github.Ixvilix.plugin_style_shop;

import io.github.Ixvilix.plugin_style_shop.menu.ShopMenu;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.Score;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.javafmlmod.ModLoader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Plays the host's part for the tests: the mod loaded on a game dir, a started server, one player. */
final class TestHost {
    final MinecraftServer server;
    final ServerPlayer player;
    final Score money;

    TestHost(Path gameDir, int money) throws Exception {
        ModLoader.load(Plugin_style_shop.class, gameDir, Dist.CLIENT);
        server = new MinecraftServer(gameDir.resolve("world"));
        server.start();
        server.getScoreboard().addObjective("money");
        player = server.addPlayer("Steve");
        this.money = score(player, money);
    }

    /** Writes a shop file as the user would, before the mod loads or a reload. */
    static void writeShop(Path gameDir, String name, String json) throws Exception {
        Path file = gameDir.resolve("config/plugin_style_shop/shops/" + name + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    /** A one-slot shop: the item's JSON goes into slot 0 of a 9-slot shop. */
    static String shop(String item) {
        return "{\"title\":\"T\",\"size\":9,\"items\":[" + item + "]}";
    }

    Score score(Player who, int value) {
        Score score = server.getScoreboard().m_83471_(who.m_6302_(), server.getScoreboard().m_83477_("money"));
        score.m_83402_(value);
        return score;
    }

    /** The player right-clicks an entity with these tags; returns whether the event was cancelled. */
    boolean rightClick(Player who, String... tags) {
        Entity entity = new Entity(server.m_129783_());
        entity.m_19880_().addAll(List.of(tags));
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(who, entity));
    }

    ShopMenu open(String shopId) {
        rightClick(player, "pss_shop", "pss_shop:" + shopId);
        return (ShopMenu) player.f_36096_;
    }

    /** Clicks a menu slot after the purchase cooldown has passed. */
    void click(int slot, ClickType type) throws InterruptedException {
        Thread.sleep(110);
        player.f_36096_.m_150399_(slot, 0, type, player);
    }

    String lastMessage() {
        return player.messages.isEmpty() ? null : player.messages.get(player.messages.size() - 1).getString();
    }

    static String lore(ItemStack stack) {
        return stack.m_41784_().m_128469_("display").get("Lore").toString();
    }
}
