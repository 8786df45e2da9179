// Stand-in for Minecraft's ServerLevel: a server-side level with its data storage.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

import java.nio.file.Path;

/**
 * Unlike the game's ServerLevel, built from only a server and a data folder.
 */
public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, Path dataDir) {
        super(false, server);
        this.dataStorage = new DimensionDataStorage(dataDir);
    }

    public DimensionDataStorage m_8895_() { return dataStorage; }
}
