// Stand-in for Minecraft's player Inventory: 36 slots, stacks of up to 64.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import java.util.Arrays;

public class Inventory implements Container {
    public final Player f_35978_;
    private final ItemStack[] items = new ItemStack[36];

    public Inventory(Player player) {
        this.f_35978_ = player;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    /** Fills equal stacks first, then empty slots; what does not fit stays in the given stack. */
    public boolean m_36054_(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
                boolean fits = pass == 0 ? !items[i].isEmpty() && items[i].sameItemSameTags(stack) : items[i].isEmpty();
                if (!fits) continue;
                if (pass == 1) items[i] = stack.copyWithCount(0);
                int moved = Math.min(64 - items[i].getCount(), stack.getCount());
                items[i].setCount(items[i].getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        return stack.isEmpty();
    }

    @Override
    public int m_6643_() { return items.length; }

    @Override
    public void m_6836_(int index, ItemStack stack) { items[index] = stack; }

    @Override
    public ItemStack getItem(int index) { return items[index]; }
}
