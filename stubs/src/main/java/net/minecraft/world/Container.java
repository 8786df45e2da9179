// Stand-in for Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();
    void m_6836_(int index, ItemStack stack);
    ItemStack getItem(int index);
}
