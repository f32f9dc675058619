// Stand-in for Minecraft's Item (the real one cannot be had here): an item kind with stack size, durability, rarity, food, crafting remainder and tooltip.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

/**
 * Stack size, durability, rarity and food are fields of the item here, where the game keeps them
 * as default components that a stack can override.
 */
public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private final FoodProperties food;
    private final Item craftRemainder;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.food = properties.food;
        this.craftRemainder = properties.craftRemainder;
    }

    @Override public Item asItem() { return this; }

    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public Rarity getRarity() { return rarity; }
    public FoodProperties getFoodProperties() { return food; }
    public Item getCraftingRemainingItem() { return craftRemainder; }

    public boolean isFoil(ItemStack stack) { return stack.isEnchanted(); }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}

    public ResourceLocation getId() { return BuiltInRegistries.ITEM.getKey(this); }

    public String getDescriptionId() {
        ResourceLocation id = getId();
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }


    @Override public String toString() { return String.valueOf(getId()); }

    /** What a tooltip is built for; the stand-in carries nothing. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private Rarity rarity = Rarity.COMMON;
        private FoodProperties food;
        private Item craftRemainder;

        public Properties stacksTo(int size) { this.maxStackSize = size; return this; }
        public Properties durability(int damage) { this.maxDamage = damage; this.maxStackSize = 1; return this; }
        public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }
        public Properties food(FoodProperties food) { this.food = food; return this; }
        public Properties craftRemainder(Item item) { this.craftRemainder = item; return this; }
    }
}
