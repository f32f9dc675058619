/*
 * Builds the decontamination core's container menu on both sides and reads the core's synced
 * values for the screen. The server constructor passes the core's own ContainerData. The client
 * constructor finds the core from the position in the open buffer and uses a fresh eight-value
 * SimpleContainerData that data-slot sync fills in. Slots are added in a fixed order: fuel at
 * index 0, then 27 main inventory slots, then 9 hotbar slots. quickMoveStack and the slot
 * constants depend on that order.
 */
package net.solvetro.cttscore.deco;

import net.solvetro.cttscore.registry.CttsMenus;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu of the decontamination core: its fuel slot, the player's inventory and the core's eight
 * synced values (see {@link DecontaminationCoreBlockEntity} for their order).
 */
public class DecontaminationMenu extends AbstractContainerMenu {
    private static final int FUEL_SLOT = 0;
    private static final int INV_START = 1;
    /**
     * The end bound is exclusive: 1 + 36 = 37 covers menu indices 1 to 36, the main inventory
     * followed by the hotbar.
     */
    private static final int INV_END = INV_START + 36;

    private final DecontaminationCoreBlockEntity be;
    private final ContainerData data;

    /** Client side: the core's position comes in the extra data written when the menu opened. */
    public DecontaminationMenu(int containerId, Inventory inv, RegistryFriendlyByteBuf buf) {
        // The SimpleContainerData starts at all zeros, and the accessors read zeros until the
        // server's data slots arrive.
        this(containerId, inv, (DecontaminationCoreBlockEntity) inv.player.level().getBlockEntity(buf.readBlockPos()),
                new SimpleContainerData(8));
    }

    public DecontaminationMenu(int containerId, Inventory inv, DecontaminationCoreBlockEntity be) {
        // Server side: registering the core's live ContainerData lets addDataSlots send its
        // changes to the client each time the menu broadcasts.
        this(containerId, inv, be, be.getData());
    }

    private DecontaminationMenu(int containerId, Inventory inv, DecontaminationCoreBlockEntity be, ContainerData data) {
        super(CttsMenus.DECONTAMINATION.get(), containerId);
        this.be = be;
        this.data = data;
        // Added first so the fuel handler's slot 0 becomes menu index 0, which is FUEL_SLOT.
        addSlot(new SlotItemHandler(be.getFuelHandler(), 0, 80, 53));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9 to 35 are the main rows. For example, row 1 column 2
                // maps to index 20, drawn at (44, 102).
                addSlot(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0 to 8 sit in one row at y 142, below the three main rows.
            addSlot(new Slot(inv, col, 8 + col * 18, 142));
        }
        // Must match the eight values in both constructors' data, since the accessors below read
        // them by position 0 to 7.
        addDataSlots(data);
    }

    public DecontaminationCoreBlockEntity getBlockEntity() { return be; }

    /** Energy joined back from its two 16-bit halves. */
    public int energy() { return (data.get(0) & 0xFFFF) | ((data.get(1) & 0xFFFF) << 16); }
    public int burnPercent() { return data.get(2); }
    public boolean zoneValid() { return data.get(3) != 0; }
    public boolean zoneActive() { return data.get(4) != 0; }
    public int sizeX() { return data.get(5); }
    public int sizeZ() { return data.get(6); }
    public int lensCount() { return data.get(7); }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // The stack goes into the player slots in reverse, from index 36 down to 1, so the hotbar
        // fills before the main rows.
        if (index == FUEL_SLOT) {
            if (!moveItemStackTo(stack, INV_START, INV_END, true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, FUEL_SLOT, FUEL_SLOT + 1, false)) {
            return ItemStack.EMPTY;
        }
        // An emptied source slot is cleared; a partly moved stack is only marked changed. The
        // returned copy holds the stack as it was before the move.
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // 64.0 is 8 squared: the menu stays open only while the player is within 8 blocks of the
        // block's centre.
        return !be.isRemoved() && player.distanceToSqr(be.getBlockPos().getX() + 0.5,
                be.getBlockPos().getY() + 0.5, be.getBlockPos().getZ() + 0.5) <= 64.0;
    }
}
