/*
 * Registers four blocks under the cttscore namespace, each through registerBlock, which hands the
 * given properties to the block factory. The core and the library use their own block classes, and
 * the lens and ore are plain Blocks. Their item forms are registered separately in CttsItems. Each
 * strength call takes hardness and then blast resistance.
 */
package net.solvetro.cttscore.registry;

import net.solvetro.cttscore.deco.DecontaminationCoreBlock;
import net.solvetro.cttscore.enchant.EnchantmentLibraryBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CttsBlocks {
    public static final DeferredRegister.Blocks REGISTER = DeferredRegister.createBlocks("cttscore");

    /**
     * The light level is 9 for every block state, and drops only come when the block is mined with
     * a correct tool.
     */
    public static final DeferredBlock<Block> DECONTAMINATION_CORE = REGISTER.registerBlock("decontamination_core",
            DecontaminationCoreBlock::new,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .sound(SoundType.STONE)
                    .strength(5.0f, 8.0f)
                    .requiresCorrectToolForDrops()
                    .lightLevel(state -> 9));

    /**
     * noOcclusion stops the lens from hiding the faces of neighbouring blocks, as glass does, and
     * MapColor.NONE leaves it blank on maps.
     */
    public static final DeferredBlock<Block> DECONTAMINATION_LENS = REGISTER.registerBlock("decontamination_lens",
            Block::new,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.NONE)
                    .sound(SoundType.GLASS)
                    .strength(2.0f, 2.0f)
                    .noOcclusion());

    /**
     * No map colour or sound is set, so the defaults apply; like the core, it drops only when
     * mined with a correct tool.
     */
    public static final DeferredBlock<Block> SKYBLOOM_ORE = REGISTER.registerBlock("skybloom_ore",
            Block::new,
            BlockBehaviour.Properties.of()
                    .strength(4.0f, 6.0f)
                    .requiresCorrectToolForDrops());

    /**
     * The hardness of 3 is lower than the core's 5, and resistance is 6.
     */
    public static final DeferredBlock<Block> ENCHANTMENT_LIBRARY = REGISTER.registerBlock("enchantment_library",
            EnchantmentLibraryBlock::new,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_PURPLE)
                    .sound(SoundType.WOOD)
                    .strength(3.0f, 6.0f)
                    .requiresCorrectToolForDrops());
}
