package net.solvetro.cttscore.plot;

import java.util.List;

import net.solvetro.cttscore.registry.CttsItems;
import net.solvetro.cttscore.registry.CttsPlotAttachments;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Plot Compass — right-click teleports the player to one of their team's
 * claimed plots in the hub. Repeated clicks CYCLE through the team's full
 * plot list. All team members can teleport.
 */
public final class PlotCompassHandler {
    private PlotCompassHandler() {}

    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.getItemStack().getItem() != CttsItems.PLOT_COMPASS.get()) return;

        ServerLevel hub = player.getServer().getLevel(PlotDeedHandler.HUB);
        if (hub == null) return;

        PlotRegistry registry = PlotRegistry.get(player.getServer().overworld());
        String username = player.getGameProfile().getName();
        List<Plot> owned = registry.ownedBy(TeamsBackend.ownerKey(player), username);
        // Cancelled only after the hub lookup, so the compass keeps its default use when no hub
        // dimension exists.
        event.setCanceled(true);

        if (owned.isEmpty()) {
            player.sendSystemMessage(Component.literal("You don't own any plots yet."));
            return;
        }

        // A stored index out of range, for example after the team lost plots, restarts the cycle
        // at the first plot.
        int cycle = player.getData(CttsPlotAttachments.PLOT_CYCLE.get());
        if (cycle < 0 || cycle >= owned.size()) cycle = 0;
        Plot target = owned.get(cycle);
        // The next index is stored before the teleport and wraps. Example: three plots give 0, 1,
        // 2, 0.
        player.setData(CttsPlotAttachments.PLOT_CYCLE.get(),
                (cycle + 1) % owned.size());

        // Lands 5 blocks above the dome's top surface at the centre of its block.
        player.teleportTo(hub, target.cx() + 0.5, target.cy() + 5, target.cz() + 0.5,
                player.getYRot(), player.getXRot());
        // Slow-fall to float down to the dome rather than slam on top of it
        player.addEffect(new MobEffectInstance(
                MobEffects.SLOW_FALLING, 20, 0, true, true));
        player.sendSystemMessage(Component.literal(
                "Plot " + (cycle + 1) + "/" + owned.size() + " (#" + target.id() + ")"));
    }
}
