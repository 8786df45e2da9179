// Stand-in for Forge's ForgeRegistry: a map by id with a default value for unknown ids.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.Map;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values;
    private final V defaultValue;

    public ForgeRegistry(Map<ResourceLocation, V> values, V defaultValue) {
        this.values = values;
        this.defaultValue = defaultValue;
    }

    @Override
    public V getValue(ResourceLocation id) { return values.getOrDefault(id, defaultValue); }

    @Override
    public void register(ResourceLocation id, V value) { values.put(id, value); }
}
