// Stand-in for Minecraft's NBT Tag: a value that copies itself; toString() writes SNBT.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_();
}
