/*
 * Registers one creative-mode tab in the cttscore namespace. It has a translated title, uses the
 * skybloom shard as its icon and lists the mod's items in a fixed order. The tab exists only once
 * the register has been hooked into mod loading; until then MAIN cannot be resolved.
 */
package net.solvetro.cttscore.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CttsTab {

    /**
     * Deferred register for the creative tab registry; entries added here are created only when
     * NeoForge processes the register during mod loading.
     */
    public static final DeferredRegister<CreativeModeTab> REGISTER =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "cttscore");

    /**
     * Holder for the tab with id cttscore:main. The builder runs at registration, but the icon and
     * display lambdas run later, when the tab is drawn or its contents are rebuilt, so the
     * CttsItems holders are only read inside them.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = REGISTER.register("main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.cttscore.main"))
                    .icon(() -> new ItemStack(CttsItems.SKYBLOOM_SHARD.get()))
                    .displayItems((params, output) -> {
                        // Items appear in the tab in exactly this order, and each holder must
                        // already be bound; an item registered without a line here is left out of
                        // this tab.
                        output.accept(CttsItems.RADIATION_SHIELD_V1.get());
                        output.accept(CttsItems.RADIATION_SHIELD_V2.get());
                        output.accept(CttsItems.RADIATION_SHIELD_V3.get());
                        output.accept(CttsItems.RADIATION_SHIELD_ENDGAME.get());
                        output.accept(CttsItems.APEX_CHARM_INCOMPLETE.get());
                        output.accept(CttsItems.PLOT_DEED_SMALL.get());
                        output.accept(CttsItems.PLOT_DEED_MEDIUM.get());
                        output.accept(CttsItems.PLOT_DEED_LARGE.get());
                        output.accept(CttsItems.PLOT_DEED_XLARGE.get());
                        output.accept(CttsItems.PLOT_COMPASS.get());
                        output.accept(CttsItems.HUB_STONE.get());
                        output.accept(CttsItems.PLOT_ERASER.get());
                        output.accept(CttsItems.BUNKER_LOCATOR.get());
                        output.accept(CttsItems.SCRAP_METAL.get());
                        output.accept(CttsItems.LEAD_PLATE.get());
                        output.accept(CttsItems.ANTIRAD_DRUG.get());
                        output.accept(CttsItems.SKYBLOOM_SHARD.get());
                        output.accept(CttsItems.DECONTAMINATION_CORE_ITEM.get());
                        output.accept(CttsItems.DECONTAMINATION_LENS_ITEM.get());
                        output.accept(CttsItems.SKYBLOOM_ORE_ITEM.get());
                        output.accept(CttsItems.ENCHANTMENT_LIBRARY_ITEM.get());
                    })
                    .build()
    );
}
