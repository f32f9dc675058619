// Stand-in for Curios' IDynamicStackHandler (the real one cannot be had here): the item handler behind a curios slot type.
package top.theillusivec4.curios.api.type.inventory;

import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * No grow or shrink here, unlike Curios' interface.
 */
public interface IDynamicStackHandler extends IItemHandlerModifiable {
    final class Stacks extends ItemStackHandler implements IDynamicStackHandler {
        public Stacks(int size) {
            super(size);
        }
    }
}
