// Stand-in for NeoForge's SlotItemHandler (the real one cannot be had here): a menu slot over one slot of an item handler.
package net.neoforged.neoforge.items;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike NeoForge's slot, getMaxStackSize(stack) here is just the smaller of the slot and item
 * limits, not a simulated insert into the handler. This stub also has no getItemHandler or
 * initialize.
 */
public class SlotItemHandler extends Slot {
    private static final Container EMPTY = new Container() {
        @Override public int getContainerSize() { return 0; }
        @Override public ItemStack getItem(int slot) { return ItemStack.EMPTY; }
        @Override public void setItem(int slot, ItemStack stack) {}
    };

    private final IItemHandler handler;
    private final int index;

    public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
        super(EMPTY, index, x, y);
        this.handler = handler;
        this.index = index;
    }


    @Override public boolean mayPlace(ItemStack stack) { return !stack.isEmpty() && handler.isItemValid(index, stack); }
    @Override public ItemStack getItem() { return handler.getStackInSlot(index); }
    @Override public void set(ItemStack stack) { ((IItemHandlerModifiable) handler).setStackInSlot(index, stack); }
    @Override public void setChanged() {}
    @Override public int getMaxStackSize() { return handler.getSlotLimit(index); }
    @Override public int getMaxStackSize(ItemStack stack) { return Math.min(handler.getSlotLimit(index), stack.getMaxStackSize()); }
    @Override public boolean mayPickup(Player player) { return !handler.extractItem(index, 1, true).isEmpty(); }
    @Override public ItemStack remove(int amount) { return handler.extractItem(index, amount, false); }
}
