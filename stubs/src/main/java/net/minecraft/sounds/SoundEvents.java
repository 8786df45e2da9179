// Stand-in for Minecraft's SoundEvents: the two sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public class SoundEvents {
    public static final SoundEvent f_11797_ = new SoundEvent(new ResourceLocation("entity.villager.no"));
    private static final SoundEvent NOTE_BLOCK_PLING = new SoundEvent(new ResourceLocation("block.note_block.pling"));
    public static final Supplier<SoundEvent> f_12216_ = () -> NOTE_BLOCK_PLING;
}
