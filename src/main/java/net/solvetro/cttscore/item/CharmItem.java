package net.solvetro.cttscore.item;

import net.minecraft.world.item.Item;

/**
 * Radiation shield charm. Worn in the Curios radiation slot, where CuriosBackend finds it by this
 * class and lets it absorb radiation and acid hits.
 */
public class CharmItem extends Item {
    /**
     * No behaviour of its own; the class alone identifies a charm.
     */
    public CharmItem(Properties properties) {
        super(properties);
    }
}
