// Stand-in for Minecraft's player Inventory: 36 slots, stacks of up to 64.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player f_35978_;

    public Inventory(Player player) {
        super(36);
        this.f_35978_ = player;
    }

    // Fills equal stacks first, then empty slots; what does not fit stays in the given stack.
    public boolean m_36054_(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < m_6643_() && !stack.isEmpty(); i++) {
                ItemStack slot = getItem(i);
                boolean fits = pass == 0 ? !slot.isEmpty() && slot.sameItemSameTags(stack) : slot.isEmpty();
                if (!fits) continue;
                if (pass == 1) m_6836_(i, slot = stack.copyWithCount(0));
                int moved = Math.min(64 - slot.getCount(), stack.getCount());
                slot.setCount(slot.getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        return stack.isEmpty();
    }
}
