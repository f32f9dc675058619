// Stand-in for Minecraft's DataComponents (the real one cannot be had here): the vanilla item components the mod reads and writes.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    private DataComponents() {}

    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments",
            DataComponentType.<ItemEnchantments>builder().persistent(ItemEnchantments.CODEC).build());
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments",
            DataComponentType.<ItemEnchantments>builder().persistent(ItemEnchantments.CODEC).build());
    /**
     * No codec is set, so codec() gives null and the tracker is not saved with the stack, whereas
     * the game's component is persistent.
     */
    public static final DataComponentType<LodestoneTracker> LODESTONE_TRACKER = register("lodestone_tracker",
            DataComponentType.<LodestoneTracker>builder().build());

    private static <T> DataComponentType<T> register(String name, DataComponentType<T> type) {
        BuiltInRegistries.DATA_COMPONENT_TYPE.register(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }
}
