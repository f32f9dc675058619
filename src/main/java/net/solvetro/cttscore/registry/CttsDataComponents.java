/*
 * Registers the cttscore:library_contents item component that holds LibraryContents. Its
 * persistent codec saves the value with the stack, and its stream codec sends it to clients, so
 * both codecs must cover every field.
 */
package net.solvetro.cttscore.registry;

import net.solvetro.cttscore.enchant.LibraryContents;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CttsDataComponents {
    public static final DeferredRegister<DataComponentType<?>> REGISTER = DeferredRegister.create(
            Registries.DATA_COMPONENT_TYPE, "cttscore");

    /**
     * LibraryBlockItem and the library block entity are the likely readers of this component.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<LibraryContents>>
            LIBRARY_CONTENTS = REGISTER.register("library_contents",
            () -> DataComponentType.<LibraryContents>builder()
                    .persistent(LibraryContents.CODEC)
                    .networkSynchronized(LibraryContents.STREAM_CODEC)
                    .build());
}
