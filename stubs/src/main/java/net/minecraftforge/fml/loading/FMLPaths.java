// Stand-in for Forge's FMLPaths: folders under the game dir that the loader sets.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir;

    public static void setGameDir(Path dir) { gameDir = dir; }

    public Path get() { return gameDir.resolve("config"); }
}
