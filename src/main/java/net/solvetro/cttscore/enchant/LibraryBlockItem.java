/*
 * Adds a line to the library block item's tooltip showing how many enchantments the carried pool
 * holds. The count is read from the LIBRARY_CONTENTS component, and no line is added when that
 * component is absent or its map is empty.
 */
package net.solvetro.cttscore.enchant;

import java.util.List;

import net.solvetro.cttscore.registry.CttsDataComponents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/**
 * BlockItem personnalisé pour la bibliothèque : affiche dans l'infobulle
 * le nombre d'enchantements stockés dans la réserve transportée.
 */
public class LibraryBlockItem extends BlockItem {

    public LibraryBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        LibraryContents contents = stack.get(CttsDataComponents.LIBRARY_CONTENTS.get());
        if (contents != null && !contents.pool().isEmpty()) {
            // size() counts distinct enchantment ids, not points: a pool of {sharpness: 16,
            // mending: 1} shows 2.
            tooltip.add(Component.translatable("gui.cttscore.enchantment_library.stored",
                    contents.size()).withStyle(ChatFormatting.GRAY));
        }
        // Called last, so the stored-count line appears above the default block item lines.
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
