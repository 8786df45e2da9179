// Stand-in for Minecraft's Player: inventory, open menu, chat lines, drops and sounds, kept and logged.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Player extends Entity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu f_36096_;
    // The open screen, on a client-side player.
    public Screen screen;
    public final List<Component> messages = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();

    public Player(Level level, GameProfile profile) {
        super(level, profile.getId());
        this.profile = profile;
    }

    public Inventory m_150109_() { return inventory; }
    public GameProfile m_36316_() { return profile; }
    public Scoreboard m_36329_() { return m_20194_().getScoreboard(); }

    @Override
    public String m_6302_() { return profile.getName(); }

    @Override
    public void m_213846_(Component message) {
        messages.add(message);
        LogUtils.getLogger().info("[chat to {}] {}", m_6302_(), message.getString());
    }

    /**
     * Only records and logs, while the game spawns an item entity and returns it.
     */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        drops.add(stack);
        LogUtils.getLogger().info("{} dropped {}", m_6302_(), stack);
    }

    /**
     * Recorded for any player, while in the game only a server player sends it on.
     */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
        LogUtils.getLogger().info("{} hears {} (volume {}, pitch {})", m_6302_(), sound, volume, pitch);
    }
}
