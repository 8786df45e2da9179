// Stand-in for Minecraft's Item: an item type known by its id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Item {
    private final ResourceLocation id;

    public Item(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public String toString() { return id.toString(); }
}
