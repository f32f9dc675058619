package net.solvetro.cttscore.plot;

import net.solvetro.cttscore.registry.CttsItems;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Plot Deed right-click handler. Allocates a plot of the deed's size, builds
 * its dome, claims its chunks and sends the player there. The deed is
 * consumed.
 */
public final class PlotDeedHandler {
    private PlotDeedHandler() {}

    public static final ResourceKey<Level> HUB = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(PlotGeometry.HUB_DIMENSION));

    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        PlotSize size = sizeFor(event.getItemStack().getItem());
        if (size == null) return;

        ServerLevel hub = player.getServer().getLevel(HUB);
        if (hub == null) return;

        String ownerKey = TeamsBackend.ownerKey(player);
        PlotRegistry registry = PlotRegistry.get(player.getServer().overworld());
        // The plot is allocated before the build and the claim, so two deeds never receive the
        // same slot.
        Plot plot = registry.allocate(ownerKey, size);

        PlotBuilder.buildDome(hub, plot.cx(), plot.cy(), plot.cz(), plot.radius(), plot.depth());
        // Claims are made in the deed user's name, even when the plot is keyed to the user's team.
        ChunkClaimer.claim(player, plot.cx(), plot.cz(), plot.radius());

        // Drop the player above the plot centre.
        player.teleportTo(hub, plot.cx() + 0.5, 60.0, plot.cz() + 0.5,
                player.getYRot(), player.getXRot());
        // Slow-fall (1 s) so the player glides down onto the plot instead of
        // taking fall damage.
        player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 20, 0, true, true));
        // The deed is consumed only after allocation, so a missing hub dimension leaves it in
        // hand.
        event.getItemStack().shrink(1);
        event.setCanceled(true);
    }

    private static PlotSize sizeFor(Item item) {
        if (item == CttsItems.PLOT_DEED_SMALL.get()) return PlotSize.SMALL;
        if (item == CttsItems.PLOT_DEED_MEDIUM.get()) return PlotSize.MEDIUM;
        if (item == CttsItems.PLOT_DEED_LARGE.get()) return PlotSize.LARGE;
        if (item == CttsItems.PLOT_DEED_XLARGE.get()) return PlotSize.XLARGE;
        return null;
    }
}
