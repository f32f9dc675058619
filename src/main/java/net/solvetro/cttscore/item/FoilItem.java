package net.solvetro.cttscore.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Generic item that always renders with the enchantment glint.
 */
public class FoilItem extends Item {
    public FoilItem(Properties properties) {
        super(properties);
    }

    /**
     * This applies to every stack of the item, with or without enchantments.
     */
    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }
}
