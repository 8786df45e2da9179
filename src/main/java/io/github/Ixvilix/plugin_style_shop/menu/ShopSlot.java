package io.github.Ixvilix.plugin_style_shop.menu;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;

/**
 * Display-only slot of the shop rows. ShopMenu handles every click on it as a purchase, so it
 * adds nothing to Slot.
 */
public class ShopSlot extends Slot {

    public ShopSlot(Container container, int index, int x, int y) {
        super(container, index, x, y);
    }
}
