// Stand-in for Minecraft's Level: which side it lives on and its server (none on the client).
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

public class Level {
    private final boolean clientSide;
    private final MinecraftServer server;

    public Level(boolean clientSide, MinecraftServer server) {
        this.clientSide = clientSide;
        this.server = server;
    }

    public boolean m_5776_() { return clientSide; }
    public MinecraftServer getServer() { return server; }
}
