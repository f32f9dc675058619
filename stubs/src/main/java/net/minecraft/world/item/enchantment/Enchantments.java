// Stand-in for Minecraft's Enchantments (the real one cannot be had here): the game's enchantments with their max levels and exclusive sets.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    private Enchantments() {}

    static {
        // Only these 26 enchantments exist here. The game has more, such as loyalty, riptide,
        // channeling, multishot and the curses, and they are unknown to the registry and the
        // codec.
        add("protection", 4, "armor");
        add("fire_protection", 4, "armor");
        add("blast_protection", 4, "armor");
        add("projectile_protection", 4, "armor");
        add("feather_falling", 4, null);
        add("respiration", 3, null);
        add("aqua_affinity", 1, null);
        add("thorns", 3, null);
        add("depth_strider", 3, "boots");
        add("frost_walker", 2, "boots");
        add("sharpness", 5, "damage");
        add("smite", 5, "damage");
        add("bane_of_arthropods", 5, "damage");
        add("knockback", 2, null);
        add("fire_aspect", 2, null);
        add("looting", 3, null);
        add("sweeping_edge", 3, null);
        add("efficiency", 5, null);
        add("silk_touch", 1, "mining");
        add("fortune", 3, "mining");
        add("unbreaking", 3, null);
        add("power", 5, null);
        add("punch", 2, null);
        add("flame", 1, null);
        add("infinity", 1, "bow");
        add("mending", 1, "bow");
    }

    private static void add(String name, int maxLevel, String exclusiveSet) {
        BuiltInRegistries.ENCHANTMENT.register(ResourceLocation.withDefaultNamespace(name),
                new Enchantment(Component.translatable("enchantment.minecraft." + name), maxLevel, exclusiveSet));
    }

    public static void bootstrap() {}
}
