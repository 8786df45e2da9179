// Stand-in for Minecraft's integrated server: a world folder, its overworld, players, scoreboard and
// commands. It simulates nothing.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Scoreboard scoreboard = new Scoreboard();
    private Commands commands;
    public final List<Component> consoleLog = new ArrayList<>();

    public MinecraftServer(Path worldDir) {
        this.overworld = new ServerLevel(this, worldDir.resolve("data"));
    }

    public void start() {
        commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    public void stop() {
        // Only the overworld's data storage is written, while the game's stop also saves players
        // and the levels' chunks.
        overworld.m_8895_().save();
    }

    // An offline-mode player: the same name always gets the same id.
    public ServerPlayer addPlayer(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(overworld, new GameProfile(id, name));
        playerList.m_11314_().add(player);
        return player;
    }

    public CommandSourceStack consoleSource() {
        return new CommandSourceStack(this, 4, message -> {
            consoleLog.add(message);
            LogUtils.getLogger().info("[Server] {}", message.getString());
        });
    }

    public ServerLevel m_129783_() { return overworld; }
    public PlayerList m_6846_() { return playerList; }
    /**
     * Null until start() runs, while the game's server has its commands from construction.
     */
    public Commands m_129892_() { return commands; }
    public Scoreboard getScoreboard() { return scoreboard; }
}
