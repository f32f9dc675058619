// Stand-in for Minecraft's Enchantment (the real one cannot be had here): name, max level and the exclusive set it belongs to.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public final class Enchantment {
    private final Component description;
    private final int maxLevel;
    private final String exclusiveSet;

    /** exclusiveSet: enchantments of the same non-null set cannot share an item. */
    public Enchantment(Component description, int maxLevel, String exclusiveSet) {
        this.description = description;
        this.maxLevel = maxLevel;
        this.exclusiveSet = exclusiveSet;
    }

    public Component description() { return description; }
    public int getMaxLevel() { return maxLevel; }

    public static boolean areCompatible(Holder<Enchantment> a, Holder<Enchantment> b) {
        if (a.equals(b)) return false;
        String set = a.value().exclusiveSet;
        return set == null || !set.equals(b.value().exclusiveSet);
    }
}
