/*
 * Registers every cttscore item, from the radiation shield charms and plot deeds to materials and
 * the block items for the blocks in CttsBlocks. Each id except enchantment_library also receives a
 * kubejs alias in CttsAliases, so renaming one of them breaks the alias mapping. Stack size,
 * durability and rarity are set on the Properties before each item class is built.
 */
package net.solvetro.cttscore.registry;

import net.solvetro.cttscore.enchant.LibraryBlockItem;
import net.solvetro.cttscore.item.CharmItem;
import net.solvetro.cttscore.item.FoilItem;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CttsItems {
    public static final DeferredRegister.Items REGISTER = DeferredRegister.createItems("cttscore");

    // Radiation shield charms.
    public static final DeferredItem<Item> RADIATION_SHIELD_V1 = REGISTER.registerItem("radiation_shield_v1",
            properties -> new CharmItem(properties.stacksTo(1).durability(100)));
    /**
     * Durability rises from 100 to 500 to 2000 across the three tiers, and setting durability also
     * limits the stack to one.
     */
    public static final DeferredItem<Item> RADIATION_SHIELD_V2 = REGISTER.registerItem("radiation_shield_v2",
            properties -> new CharmItem(properties.stacksTo(1).durability(500)
                    .rarity(Rarity.UNCOMMON)));
    public static final DeferredItem<Item> RADIATION_SHIELD_V3 = REGISTER.registerItem("radiation_shield_v3",
            properties -> new CharmItem(properties.stacksTo(1).durability(2000)
                    .rarity(Rarity.RARE)));
    /**
     * No durability is set, so this tier is never damaged.
     */
    public static final DeferredItem<Item> RADIATION_SHIELD_ENDGAME = REGISTER.registerItem("radiation_shield_endgame",
            properties -> new CharmItem(properties.stacksTo(1)
                    .rarity(Rarity.EPIC)));

    /**
     * Stacks to 16, unlike the finished charms, which stack to one.
     */
    public static final DeferredItem<Item> APEX_CHARM_INCOMPLETE = REGISTER.registerItem("apex_charm_incomplete",
            properties -> new Item(properties.stacksTo(16)
                    .rarity(Rarity.RARE)));

    // Plot-claim deeds, small -> xlarge.
    public static final DeferredItem<Item> PLOT_DEED_SMALL = REGISTER.registerItem("plot_deed_small",
            properties -> new Item(properties.stacksTo(16)
                    .rarity(Rarity.UNCOMMON)));
    /**
     * From medium up, the deeds use FoilItem rather than a plain Item, and their rarity climbs to
     * EPIC.
     */
    public static final DeferredItem<Item> PLOT_DEED_MEDIUM = REGISTER.registerItem("plot_deed_medium",
            properties -> new FoilItem(properties.stacksTo(16)
                    .rarity(Rarity.RARE)));
    public static final DeferredItem<Item> PLOT_DEED_LARGE = REGISTER.registerItem("plot_deed_large",
            properties -> new FoilItem(properties.stacksTo(16)
                    .rarity(Rarity.EPIC)));
    /**
     * Same properties as the large deed; the two differ only by id.
     */
    public static final DeferredItem<Item> PLOT_DEED_XLARGE = REGISTER.registerItem("plot_deed_xlarge",
            properties -> new FoilItem(properties.stacksTo(16)
                    .rarity(Rarity.EPIC)));

    /**
     * Single-stack FoilItem with the default rarity.
     */
    public static final DeferredItem<Item> PLOT_COMPASS = REGISTER.registerItem("plot_compass",
            properties -> new FoilItem(properties.stacksTo(1)));

    public static final DeferredItem<Item> HUB_STONE = REGISTER.registerItem("hub_stone",
            properties -> new FoilItem(properties.stacksTo(1)
                    .rarity(Rarity.UNCOMMON)));

    /**
     * Plain Item, so any behaviour on use must come from handlers elsewhere.
     */
    public static final DeferredItem<Item> PLOT_ERASER = REGISTER.registerItem("plot_eraser",
            properties -> new Item(properties.stacksTo(1)
                    .rarity(Rarity.RARE)));

    // Right-click handling lives in BunkerLocatorHandler.
    public static final DeferredItem<Item> BUNKER_LOCATOR = REGISTER.registerItem("bunker_locator",
            properties -> new FoilItem(properties.stacksTo(1)
                    .rarity(Rarity.UNCOMMON)));

    /**
     * The scrap metal and lead plate items are plain materials that stack to 64.
     */
    public static final DeferredItem<Item> SCRAP_METAL = REGISTER.registerItem("scrap_metal",
            properties -> new Item(properties.stacksTo(64)));
    public static final DeferredItem<Item> LEAD_PLATE = REGISTER.registerItem("lead_plate",
            properties -> new Item(properties.stacksTo(64)));
    /**
     * The FoodProperties builder sets no nutrition or saturation, so eating gives neither, and
     * alwaysEdible allows it even on a full hunger bar.
     */
    public static final DeferredItem<Item> ANTIRAD_DRUG = REGISTER.registerItem("antirad_drug",
            properties -> new Item(properties.stacksTo(16)
                    .rarity(Rarity.UNCOMMON)
                    .food(new FoodProperties.Builder().alwaysEdible().build())));
    /**
     * Stacks to 64 as a FoilItem.
     */
    public static final DeferredItem<Item> SKYBLOOM_SHARD = REGISTER.registerItem("skybloom_shard",
            properties -> new FoilItem(properties.stacksTo(64)
                    .rarity(Rarity.UNCOMMON)));

    /**
     * registerSimpleBlockItem reuses the block's id and default properties.
     */
    public static final DeferredItem<BlockItem> DECONTAMINATION_CORE_ITEM = REGISTER.registerSimpleBlockItem(
            "decontamination_core", CttsBlocks.DECONTAMINATION_CORE);
    public static final DeferredItem<BlockItem> DECONTAMINATION_LENS_ITEM = REGISTER.registerSimpleBlockItem(
            "decontamination_lens", CttsBlocks.DECONTAMINATION_LENS);
    /**
     * Places the skybloom ore block.
     */
    public static final DeferredItem<BlockItem> SKYBLOOM_ORE_ITEM = REGISTER.registerSimpleBlockItem(
            "skybloom_ore", CttsBlocks.SKYBLOOM_ORE);
    /**
     * Built with LibraryBlockItem instead of a simple block item. Its block is looked up inside
     * the supplier, after the blocks are registered.
     */
    public static final DeferredItem<LibraryBlockItem> ENCHANTMENT_LIBRARY_ITEM = REGISTER.registerItem(
            "enchantment_library",
            properties -> new LibraryBlockItem(CttsBlocks.ENCHANTMENT_LIBRARY.get(), properties));
}
