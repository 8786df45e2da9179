// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;

import java.util.Objects;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == Items.f_41852_ || count <= 0; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag m_41698_(String key) {
        if (!(m_41784_().get(key) instanceof CompoundTag)) tag.m_128365_(key, new CompoundTag());
        return tag.m_128469_(key);
    }

    /**
     * Minecraft's version removes the display Name when given null, but this stub has no null
     * case.
     */
    public ItemStack m_41714_(Component name) {
        m_41698_("display").m_128365_("Name", StringTag.m_129297_(Component.Serializer.m_130703_(name)));
        return this;
    }

    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public Item getItem() { return item; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public CompoundTag getTag() { return tag; }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public boolean sameItemSameTags(ItemStack other) {
        return item == other.item && Objects.equals(tag, other.tag);
    }

    @Override
    public String toString() {
        // Minecraft prints only the count and item, so the empty word and the appended tag are
        // this stub's own.
        return isEmpty() ? "empty" : count + " " + item + (tag == null ? "" : " " + tag);
    }
}
