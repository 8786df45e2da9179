// Stand-in for Minecraft's DimensionDataStorage: one SavedData per name, kept in <dir>/<name>.dat.
package net.minecraft.world.level.storage;

import com.mojang.logging.LogUtils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.level.saveddata.SavedData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class DimensionDataStorage {
    private final Path dir;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> make, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            Path file = dir.resolve(key + ".dat");
            if (Files.exists(file)) {
                try {
                    // The whole parsed file goes to load, unlike Minecraft, which passes only its
                    // data subtag after data fixing.
                    return load.apply(TagParser.m_129359_(Files.readString(file)));
                } catch (Exception e) {
                    LogUtils.getLogger().error("Error loading saved data: {}", file, e);
                }
            }
            return make.get();
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) data.save(dir.resolve(name + ".dat"));
        });
    }
}
