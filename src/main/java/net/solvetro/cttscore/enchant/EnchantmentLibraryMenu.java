/*
 * Container menu for the enchantment library. It has two library slots, each taken from slot 0 of
 * a separate handler on the block entity, followed by the 36 player slots. The client constructor
 * finds the block entity from the position sent at opening. quickMoveStack shuttles stacks between
 * the two groups using the index constants. stillValid closes the menu once the block entity is
 * removed or the player is more than 8 blocks away.
 */
package net.solvetro.cttscore.enchant;

import net.solvetro.cttscore.registry.CttsMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu de la Bibliothèque : slot 0 = ingestion, slot 1 = livre de travail
 * (WORK_SLOT de l'écran), puis l'inventaire du joueur, placé pour l'image
 * 210×204 de l'écran.
 */
public class EnchantmentLibraryMenu extends AbstractContainerMenu {
    private static final int INPUT_SLOT = 0;
    private static final int WORK_SLOT = 1;
    private static final int INV_START = 2;
    /**
     * The end bound is exclusive: 2 + 36 = 38 spans menu indices 2 to 37.
     */
    private static final int INV_END = INV_START + 36;

    private final EnchantmentLibraryBlockEntity be;

    /** Côté client : la position arrive dans les données envoyées à l'ouverture. */
    public EnchantmentLibraryMenu(int containerId, Inventory inv, RegistryFriendlyByteBuf buf) {
        this(containerId, inv, (EnchantmentLibraryBlockEntity) inv.player.level().getBlockEntity(buf.readBlockPos()));
    }

    public EnchantmentLibraryMenu(int containerId, Inventory inv, EnchantmentLibraryBlockEntity be) {
        super(CttsMenus.ENCHANTMENT_LIBRARY.get(), containerId);
        this.be = be;
        // The order matters: input becomes menu index 0 and work becomes index 1, matching
        // INPUT_SLOT and WORK_SLOT.
        addSlot(new SlotItemHandler(be.getInputHandler(), 0, 16, 30));
        addSlot(new SlotItemHandler(be.getWorkHandler(), 0, 16, 72));
        // Inventaire sous le libellé (y 110), barre rapide en dessous.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Columns start at x 24 and rows at y 122. For example, row 2 column 8 is
                // inventory index 35, drawn at (168, 158).
                addSlot(new Slot(inv, col + row * 9 + 9, 24 + col * 18, 122 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar is at y 180, 4 pixels below the bottom edge of the last main row (158 +
            // 18 = 176).
            addSlot(new Slot(inv, col, 24 + col * 18, 180));
        }
    }

    public EnchantmentLibraryBlockEntity getBlockEntity() { return be; }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Both library slots send stacks back into the player range, starting from index 37 so the
        // hotbar fills first.
        if (index < INV_START) {
            if (!moveItemStackTo(stack, INV_START, INV_END, true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, INPUT_SLOT, INPUT_SLOT + 1, false)
                && !moveItemStackTo(stack, WORK_SLOT, WORK_SLOT + 1, false)) {
            // The input slot is tried first. If it takes any part of the stack, the work slot is
            // not tried for the rest.
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // Requires the block entity to still exist and the player to be within 8 blocks (64 = 8
        // squared) of the block's centre.
        return !be.isRemoved() && player.distanceToSqr(be.getBlockPos().getX() + 0.5,
                be.getBlockPos().getY() + 0.5, be.getBlockPos().getZ() + 0.5) <= 64.0;
    }
}
