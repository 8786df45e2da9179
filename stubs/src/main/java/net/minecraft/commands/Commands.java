// Stand-in for Minecraft's Commands: the server's dispatcher, empty until mods register theirs.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.network.chat.Component;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public int m_230957_(CommandSourceStack source, String command) {
        try {
            // Every exception becomes a plain message here; the game adds input context to syntax
            // errors and reports other failures through a translated text.
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
}
