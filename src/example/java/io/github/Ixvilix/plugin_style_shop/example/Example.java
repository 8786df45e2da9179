/*
 * Runs the mod end to end from the command line and prints each result. After loading the mod and
 * starting a server with one player and a money score, it posts a right-click on an entity tagged
 * for the chosen shop. Only when that leaves a shop container screen open does it draw the screen
 * and replay the slot clicks, printing new chat, money, inventory and drops after each. It ends
 * with the console reload and a server stop.
 */
package io.github.Ixvilix.plugin_style_shop.example;

import io.github.Ixvilix.plugin_style_shop.Plugin_style_shop;
import io.github.Ixvilix.plugin_style_shop.menu.ShopMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.Score;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.javafmlmod.ModLoader;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

/**
 * Does the host's part, as a single-player game would: loads the mod from run/, starts the server
 * on run/world, lets one player right-click a shop entity and click the slots given, then runs
 * "pss reload" from the console and stops the server, which saves the purchase counts.
 * Arguments: [money score, default 1000] [shop id, default "default"] [slot to click]...
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // UTF-8 streams with auto-flush keep non-ASCII chat and lore intact whatever the
        // platform's default charset is, and show each line at once.
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, StandardCharsets.UTF_8));
        // A non-integer first argument makes parseInt throw before anything loads.
        int money = args.length > 0 ? Integer.parseInt(args[0]) : 1000;
        String shopId = args.length > 1 ? args[1] : "default";
        Path gameDir = Path.of("run");

        ModLoader.load(Plugin_style_shop.class, gameDir, Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"));
        server.start();
        ServerPlayer player = server.addPlayer("Steve");
        Score score = server.getScoreboard().m_83471_(player.m_6302_(), server.getScoreboard().addObjective("money"));
        score.m_83402_(money);
        Entity shop = new Entity(server.m_129783_());
        // The bare pss_shop tag marks the entity as a shop and pss_shop:<id> picks which one;
        // ShopRulesTest shows the bare tag alone opening the default shop.
        shop.m_19880_().addAll(List.of("pss_shop", "pss_shop:" + shopId));

        // post returns true when a handler cancelled the event; ShopRulesTest shows an unknown
        // shop id still cancels it, so true does not mean a shop opened.
        boolean cancelled = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, shop));
        System.out.println("== Steve right-clicks the entity tagged pss_shop:" + shopId + " (event cancelled: " + cancelled + ")");
        printLines("chat", player.messages, 0);
        // With no shop open, as for an unknown id, the slot arguments are ignored and the run goes
        // straight to the reload.
        if (player.client.screen instanceof AbstractContainerScreen<?> screen && screen.getMenu() instanceof ShopMenu menu) {
            System.out.println("screen: \"" + screen.getTitle() + "\", image " + screen.getImageWidth() + " x " + screen.getImageHeight());
            GuiGraphics graphics = new GuiGraphics();
            screen.m_88315_(graphics, 0, 0, 0f);
            graphics.blits.forEach(blit -> System.out.println("  blit " + blit));
            printSlots("shop slot (client copy)", menu.getShopInventory());

            // Arguments from the third on are menu slot numbers, clicked in order.
            for (int i = 2; i < args.length; i++) {
                // The pause keeps each click past the shop's purchase cooldown, which TestHost
                // clears with 110 ms; ShopRulesTest shows two back-to-back clicks charged only
                // once.
                Thread.sleep(150);
                // Counting messages first lets printLines show only the replies to this click.
                int seen = player.messages.size();
                player.f_36096_.m_150399_(Integer.parseInt(args[i]), 0, ClickType.PICKUP, player);
                System.out.println("== click on slot " + args[i]);
                printLines("chat", player.messages, seen);
                System.out.println("money: " + score.m_83400_());
                printSlots("inventory", player.m_150109_());
                player.drops.forEach(stack -> System.out.println("dropped: " + stack));
            }
            if (args.length > 2) printSlots("shop slot (client copy)", menu.getShopInventory());
        }

        int seen = server.consoleLog.size();
        server.m_129892_().m_230957_(server.consoleSource(), "pss reload");
        System.out.println("== console: pss reload");
        printLines("answer", server.consoleLog, seen);
        server.stop();
        System.out.println("== server stopped; purchase counts saved under " + gameDir.resolve("world/data"));
    }

    private static void printLines(String label, List<Component> lines, int from) {
        // A from equal to the list size prints nothing; one past it makes subList throw.
        lines.subList(from, lines.size()).forEach(line -> System.out.println(label + ": " + line));
    }

    // Prints every non-empty slot as "<label>[index]: count item tag".
    private static void printSlots(String label, SimpleContainer container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty()) System.out.println(label + "[" + i + "]: " + stack);
        }
    }
}
