/*
 * Registers the decontamination and enchantment library menu types through
 * IMenuTypeExtension.create. The client-side factory also receives the buffer the server writes
 * when it opens the menu, so the data written on open and the data each menu constructor reads
 * must match.
 */
package net.solvetro.cttscore.registry;

import net.solvetro.cttscore.deco.DecontaminationMenu;
import net.solvetro.cttscore.enchant.EnchantmentLibraryMenu;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CttsMenus {
    public static final DeferredRegister<MenuType<?>> REGISTER = DeferredRegister.create(Registries.MENU, "cttscore");

    /**
     * Built with DecontaminationMenu::new as its factory.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<DecontaminationMenu>> DECONTAMINATION =
            REGISTER.register("decontamination", () -> IMenuTypeExtension.create(DecontaminationMenu::new));

    /**
     * Built with EnchantmentLibraryMenu::new as its factory.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<EnchantmentLibraryMenu>> ENCHANTMENT_LIBRARY =
            REGISTER.register("enchantment_library", () -> IMenuTypeExtension.create(EnchantmentLibraryMenu::new));
}
