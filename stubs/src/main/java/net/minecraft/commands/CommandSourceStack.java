// Stand-in for Minecraft's CommandSourceStack: who runs a command, at what level, where its messages go.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(MinecraftServer server, int permissionLevel, Consumer<Component> output) {
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * allowLogging is ignored here; in the game, true also relays the message to operators and the
     * server log.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        output.accept(message.get());
    }

    public void m_81352_(Component message) {
        output.accept(message);
    }

    public MinecraftServer m_81377_() { return server; }

    public CommandSourceStack m_81325_(int level) {
        return new CommandSourceStack(server, level, output);
    }

    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(server, permissionLevel, message -> {});
    }
}
