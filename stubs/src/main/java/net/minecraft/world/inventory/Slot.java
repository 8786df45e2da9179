// Stand-in for Minecraft's Slot: one container index shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_;
    private final int index;

    public Slot(Container container, int index, int x, int y) {
        this.f_40218_ = container;
        this.index = index;
    }

    public void m_5852_(ItemStack stack) { f_40218_.m_6836_(index, stack); }
    public ItemStack getItem() { return f_40218_.getItem(index); }
    public int getSlotIndex() { return index; }
}
