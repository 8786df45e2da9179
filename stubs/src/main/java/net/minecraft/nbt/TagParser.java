// Stand-in for Minecraft's TagParser: adventure-nbt's TagStringIO reads the SNBT.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ByteBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.DoubleBinaryTag;
import net.kyori.adventure.nbt.FloatBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.LongBinaryTag;
import net.kyori.adventure.nbt.ShortBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;
import net.kyori.adventure.nbt.TagStringIO;

public class TagParser {
    public static CompoundTag m_129359_(String snbt) throws CommandSyntaxException {
        try {
            return (CompoundTag) convert(TagStringIO.get().asCompound(snbt));
        } catch (Exception e) {
            throw new CommandSyntaxException("Invalid NBT: " + e.getMessage());
        }
    }

    private static Tag convert(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag compound) {
            CompoundTag result = new CompoundTag();
            compound.keySet().forEach(key -> result.m_128365_(key, convert(compound.get(key))));
            return result;
        }
        if (tag instanceof ListBinaryTag list) {
            ListTag result = new ListTag();
            list.forEach(element -> result.add(convert(element)));
            return result;
        }
        if (tag instanceof StringBinaryTag text) return StringTag.m_129297_(text.value());
        if (tag instanceof ByteBinaryTag number) return new NumericTag(number.value());
        if (tag instanceof ShortBinaryTag number) return new NumericTag(number.value());
        if (tag instanceof IntBinaryTag number) return new NumericTag(number.value());
        if (tag instanceof LongBinaryTag number) return new NumericTag(number.value());
        if (tag instanceof FloatBinaryTag number) return new NumericTag(number.value());
        if (tag instanceof DoubleBinaryTag number) return new NumericTag(number.value());
        // Byte, int and long arrays end up here and fail the parse as Invalid NBT, while the
        // game's TagParser reads them as array tags.
        throw new IllegalArgumentException("unsupported tag type " + tag.type());
    }
}
