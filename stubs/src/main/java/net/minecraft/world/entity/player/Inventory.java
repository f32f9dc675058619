// Stand-in for Minecraft's Inventory (the real one cannot be had here): 36 main slots, 4 armour slots and the offhand, with a selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Adding items only fills the 36 main slots in index order, where the game first tops up the
 * selected slot and the offhand.
 */
public class Inventory implements Container {
    public final Player player;
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    @Override public int getContainerSize() { return 41; }

    @Override
    public ItemStack getItem(int slot) {
        // Any slot from 40 up gives the offhand, where the game gives an empty stack past 40.
        if (slot < 36) return items.get(slot);
        return slot < 40 ? armor.get(slot - 36) : offhand.get(0);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < 36) items.set(slot, stack);
        else if (slot < 40) armor.set(slot - 36, stack);
        else offhand.set(0, stack);
    }

    public ItemStack getSelected() { return items.get(selected); }

    public ItemStack getEquipment(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> getSelected();
            case OFFHAND -> offhand.get(0);
            default -> armor.get(slot.getIndex());
        };
    }

    public void setEquipment(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> items.set(selected, stack);
            case OFFHAND -> offhand.set(0, stack);
            default -> armor.set(slot.getIndex(), stack);
        }
    }

    /** Adds to matching stacks first, then to empty main slots; false if something is left over. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack s = items.get(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                int move = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                if (move > 0) {
                    s.grow(move);
                    stack.shrink(move);
                }
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.split(stack.getMaxStackSize()));
            }
        }
        return stack.isEmpty();
    }

    public Component getDisplayName() { return Component.translatable("container.inventory"); }
}
