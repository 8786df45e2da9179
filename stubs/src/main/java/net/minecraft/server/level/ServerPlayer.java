// Stand-in for Minecraft's ServerPlayer: a server player with its client-side twin, on which
// screens open.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final Player client;

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.client = new Player(new Level(true, null), profile);
    }
}
