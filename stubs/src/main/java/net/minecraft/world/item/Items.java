// Stand-in for Minecraft's Items (the real one cannot be had here): the vanilla items the mod names or a job needs, and the furnace fuel table.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private Items() {}

    private static final Map<Item, Integer> FUEL = new HashMap<>();

    public static final Item AIR = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item GRASS_BLOCK = register("grass_block", new BlockItem(Blocks.GRASS_BLOCK, new Item.Properties()));
    public static final Item DIRT = register("dirt", new BlockItem(Blocks.DIRT, new Item.Properties()));
    public static final Item BOOK = register("book", new Item(new Item.Properties()));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)) {
        @Override public boolean isFoil(ItemStack stack) { return true; }
    });
    public static final Item COAL = register("coal", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item LAVA_BUCKET = register("lava_bucket", new Item(new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    /**
     * Only durability is set on these iron armour pieces, so they carry no equipment slot or
     * armour points, unlike the game's iron armour.
     */
    public static final Item IRON_HELMET = register("iron_helmet", new Item(new Item.Properties().durability(165)));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item(new Item.Properties().durability(240)));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new Item(new Item.Properties().durability(225)));
    public static final Item IRON_BOOTS = register("iron_boots", new Item(new Item.Properties().durability(195)));

    static {
        // Only these three items burn in this stub, so burnTime gives 0 for everything else. The
        // game's furnace fuel table has many more entries, such as planks, logs and blaze rods.
        FUEL.put(COAL, 1600);
        FUEL.put(STICK, 100);
        FUEL.put(LAVA_BUCKET, 20000);
    }

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }

    /** Smelting burn time in ticks, 0 for what is not a fuel. */
    public static int burnTime(Item item) {
        return FUEL.getOrDefault(item, 0);
    }
}
