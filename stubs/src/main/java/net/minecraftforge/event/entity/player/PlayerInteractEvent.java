// Stand-in for Forge's PlayerInteractEvent and its EntityInteract: a player right-clicks an entity.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no hand, position or face, unlike Forge's event.
 */
public class PlayerInteractEvent extends Event {
    private final Player player;

    public PlayerInteractEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() { return player; }
    public Level getLevel() { return player.m_9236_(); }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, Entity target) {
            super(player);
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }
}
