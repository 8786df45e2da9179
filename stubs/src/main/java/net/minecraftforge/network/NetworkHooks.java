// Stand-in for Forge's NetworkHooks: opens a menu on the server player and, with no network between
// them, its copy and screen on the player's client-side twin.
package net.minecraftforge.network;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import java.util.function.Consumer;

public class NetworkHooks {
    private static int lastWindowId;

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        int windowId = lastWindowId = lastWindowId % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(windowId, player.m_150109_(), player);
        player.f_36096_ = menu;
        FriendlyByteBuf data = new FriendlyByteBuf();
        extraDataWriter.accept(data);

        Player client = player.client;
        client.f_36096_ = menu.getType().create(windowId, client.m_150109_(), data);
        client.screen = MenuScreens.create(client.f_36096_, client.m_150109_(), provider.m_5446_());
        // The stand-in client's window: 854 x 480 at GUI scale 2.
        if (client.screen != null) client.screen.init(427, 240);
        menu.setClientCopy(client.f_36096_);
        menu.m_38946_();
    }
}
