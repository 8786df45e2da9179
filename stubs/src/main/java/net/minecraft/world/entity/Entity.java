// Stand-in for Minecraft's Entity: tags, id, level, team and command source; it never moves.
package net.minecraft.world.entity;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Team;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Entity {
    private final Level level;
    private final UUID uuid;
    private final Set<String> tags = new HashSet<>();
    private int permissionLevel;

    public Entity(Level level) {
        this(level, UUID.randomUUID());
    }

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public Set<String> m_19880_() { return tags; }
    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level.getServer(); }
    public String m_6302_() { return uuid.toString(); }

    public Team m_5647_() {
        return m_20194_().getScoreboard().getPlayersTeam(m_6302_());
    }

    public void setPermissionLevel(int level) { permissionLevel = level; }

    public CommandSourceStack m_20203_() {
        // The level comes from setPermissionLevel and is 0 until set, while the game asks the
        // server's operator list for players and uses 0 for other entities.
        return new CommandSourceStack(m_20194_(), permissionLevel, this::m_213846_);
    }

    public void m_213846_(Component message) {}
}
