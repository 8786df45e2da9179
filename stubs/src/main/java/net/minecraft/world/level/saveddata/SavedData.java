// Stand-in for Minecraft's SavedData: world data written as SNBT when dirty.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() { dirty = true; }

    public boolean isDirty() { return dirty; }

    public void save(Path file) {
        try {
            Files.createDirectories(file.getParent());
            // Minecraft nests this tag under a data key with a DataVersion, but here it is written
            // bare.
            Files.writeString(file, m_7176_(new CompoundTag()).toString());
            dirty = false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
