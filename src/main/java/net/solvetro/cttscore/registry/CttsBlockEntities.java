/*
 * Registers two block entity types, each valid only on the one block from CttsBlocks passed to its
 * builder. The suppliers call CttsBlocks get() lazily, so they need the blocks to be registered
 * first. Passing null to build gives no data-fixer type.
 */
package net.solvetro.cttscore.registry;

import net.solvetro.cttscore.deco.DecontaminationCoreBlockEntity;
import net.solvetro.cttscore.enchant.EnchantmentLibraryBlockEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CttsBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> REGISTER = DeferredRegister.create(
            Registries.BLOCK_ENTITY_TYPE, "cttscore");

    /**
     * The factory builds a DecontaminationCoreBlockEntity for the decontamination core block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DecontaminationCoreBlockEntity>>
            DECONTAMINATION_CORE = REGISTER.register("decontamination_core",
            () -> BlockEntityType.Builder.of(
                    DecontaminationCoreBlockEntity::new,
                    CttsBlocks.DECONTAMINATION_CORE.get()).build(null));

    /**
     * Bound only to the enchantment library block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EnchantmentLibraryBlockEntity>>
            ENCHANTMENT_LIBRARY = REGISTER.register("enchantment_library",
            () -> BlockEntityType.Builder.of(
                    EnchantmentLibraryBlockEntity::new,
                    CttsBlocks.ENCHANTMENT_LIBRARY.get()).build(null));
}
