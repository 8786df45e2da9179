// Stand-in for Minecraft's Items: the short list of vanilla items the stand-in registry knows.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Items {
    public static final Map<ResourceLocation, Item> BY_ID = new HashMap<>();
    public static final Item f_41852_ = register("air");
    public static final Item f_42680_ = register("player_head");

    static {
        // Minecraft registers every vanilla item, but only these ids and the two above exist here.
        List.of("apple", "golden_apple", "diamond_sword").forEach(Items::register);
        List.of("white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "light_gray",
                "cyan", "purple", "blue", "brown", "green", "red", "black").forEach(colour -> register(colour + "_wool"));
    }

    private static Item register(String name) {
        ResourceLocation id = new ResourceLocation(name);
        Item item = new Item(id);
        BY_ID.put(id, item);
        return item;
    }
}
