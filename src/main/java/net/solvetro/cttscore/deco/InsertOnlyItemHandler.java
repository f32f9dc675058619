package net.solvetro.cttscore.deco;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The view of the core's fuel slot that pipes and hoppers get: they may insert what the slot
 * accepts, and extract nothing.
 */
public class InsertOnlyItemHandler implements IItemHandler {
    private final ItemStackHandler inner;

    public InsertOnlyItemHandler(ItemStackHandler inner) {
        this.inner = inner;
    }

    @Override public int getSlots() { return inner.getSlots(); }
    @Override public ItemStack getStackInSlot(int slot) { return inner.getStackInSlot(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // Items the inner handler does not accept come back unchanged.
        return inner.insertItem(slot, stack, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        // Nothing ever leaves through this view, not even in simulation, so pipes and hoppers
        // cannot drain the fuel.
        return ItemStack.EMPTY;
    }

    @Override public int getSlotLimit(int slot) { return inner.getSlotLimit(slot); }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return inner.isItemValid(slot, stack); }
}
