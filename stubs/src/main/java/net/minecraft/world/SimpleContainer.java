// Stand-in for Minecraft's SimpleContainer: a fixed number of slots, empty at first.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

import java.util.Arrays;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        this.items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() { return items.length; }

    @Override
    public void m_6836_(int index, ItemStack stack) { items[index] = stack; }

    @Override
    public ItemStack getItem(int index) { return items[index]; }
}
