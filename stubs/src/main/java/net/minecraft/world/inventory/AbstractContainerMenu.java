// Stand-in for Minecraft's AbstractContainerMenu: slots, the host's plain click handling, and the
// sync of slot stacks to the client's copy.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final MenuType<?> type;
    private AbstractContainerMenu clientCopy;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this.type = type;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) { return f_38839_.get(index); }

    // The host's handling, cut down to PICKUP: the clicked stack and the carried one swap.
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (clickType != ClickType.PICKUP || slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack taken = slot.getItem();
        slot.m_5852_(carried);
        carried = taken;
    }

    public void m_38946_() {
        if (clientCopy == null) return;
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack stack = f_38839_.get(i).getItem();
            clientCopy.f_38839_.get(i).m_5852_(stack.copyWithCount(stack.getCount()));
        }
    }

    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);

    public MenuType<?> getType() { return type; }
    public ItemStack getCarried() { return carried; }
    public void setClientCopy(AbstractContainerMenu clientCopy) { this.clientCopy = clientCopy; }
}
