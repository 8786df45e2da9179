// Stand-in for Minecraft's NbtUtils: writes a game profile into a tag.
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;

public class NbtUtils {
    public static CompoundTag m_129230_(CompoundTag tag, GameProfile profile) {
        tag.m_128365_("Name", StringTag.m_129297_(profile.getName()));
        tag.m_128365_("Id", StringTag.m_129297_(profile.getId().toString()));
        return tag;
    }
}
