/*
 * Reads the player's Curios "radiation" slot group and acts only on the first non-empty stack
 * whose item is a CharmItem. absorb adds one point of damage or empties the slot when that would
 * reach max, and repairFirstCharm subtracts damage. Both return quietly when the player has no
 * Curios inventory or no such slot group.
 */
package net.solvetro.cttscore.radiation;

import java.util.Optional;

import net.solvetro.cttscore.item.CharmItem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Curios bridge, isolated in its own class so the Curios types are only
 * loaded when its methods run. {@link CharmAbsorption} wraps every call in
 * try/catch and treats a {@link Throwable} as "Curios unavailable".
 */
final class CuriosBackend {
    private CuriosBackend() {}

    /** Curios slot identifier for the radiation/acid charm slot. */
    static final String RADIATION_SLOT = "radiation";

    /**
     * Returns true when a charm took the hit, which lets callers skip the player damage.
     */
    static boolean absorb(ServerPlayer player) {
        Optional<ICuriosItemHandler> invOpt = CuriosApi.getCuriosInventory(player);
        if (invOpt.isEmpty()) return false;
        Optional<ICurioStacksHandler> handlerOpt = invOpt.get().getStacksHandler(RADIATION_SLOT);
        if (handlerOpt.isEmpty()) return false;
        IDynamicStackHandler stacks = handlerOpt.get().getStacks();

        for (int i = 0; i < stacks.getSlots(); i++) {
            ItemStack stack = stacks.getStackInSlot(i);
            if (stack.isEmpty()) continue;
            if (!(stack.getItem() instanceof CharmItem)) continue;
            int max = stack.getMaxDamage();
            // A max damage of 0 or less means the charm cannot wear, so it absorbs without any
            // change.
            if (max <= 0) return true;  // indestructible charm — still absorbs
            int next = stack.getDamageValue() + 1;
            // For example, with max 50, damage 49 gives next 50, so the slot is emptied; damage 48
            // stores 49.
            if (next >= max) {
                stacks.setStackInSlot(i, ItemStack.EMPTY);
            } else {
                stack.setDamageValue(next);
            }
            return true;
        }
        return false;
    }

    /**
     * Only the first charm is considered; if it has no damage, the method returns without checking
     * later charms.
     */
    static void repairFirstCharm(ServerPlayer player, int amount) {
        Optional<ICuriosItemHandler> invOpt = CuriosApi.getCuriosInventory(player);
        if (invOpt.isEmpty()) return;
        Optional<ICurioStacksHandler> handlerOpt = invOpt.get().getStacksHandler(RADIATION_SLOT);
        if (handlerOpt.isEmpty()) return;
        IDynamicStackHandler stacks = handlerOpt.get().getStacks();

        for (int i = 0; i < stacks.getSlots(); i++) {
            ItemStack stack = stacks.getStackInSlot(i);
            if (stack.isEmpty()) continue;
            if (!(stack.getItem() instanceof CharmItem)) continue;
            int dmg = stack.getDamageValue();
            if (dmg <= 0) return;
            // For example, damage 80 with amount 60 becomes 20, and damage 30 is clamped to 0
            // rather than going negative.
            stack.setDamageValue(Math.max(0, dmg - amount));
            return;
        }
    }
}
