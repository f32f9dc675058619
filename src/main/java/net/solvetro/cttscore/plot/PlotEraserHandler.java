package net.solvetro.cttscore.plot;

import net.solvetro.cttscore.registry.CttsItems;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Right-click handler for the Plot Eraser — removes the plot under the
 * player's feet (within the hub dimension), releases the chunk claims,
 * and clears the registry slot.
 *
 * <p>The item is not consumed.
 */
public final class PlotEraserHandler {
    /**
     * Matches plots whose centre is within 40 blocks horizontally: 40² = 1600.
     */
    private static final double FIND_RADIUS_SQ = 1600.0; // 40 block radius, squared

    private PlotEraserHandler() {}

    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.getItemStack().getItem() != CttsItems.PLOT_ERASER.get()) return;
        event.setCanceled(true);

        MinecraftServer server = player.getServer();
        ServerLevel hub = server.getLevel(PlotDeedHandler.HUB);
        if (hub == null) return;

        // The officer check and plot search run only inside the hub, where plot coordinates apply.
        if (player.level() != hub) {
            player.sendSystemMessage(Component.literal(
                    "Must be standing on the plot in the hub to erase it."));
            return;
        }

        // Authorization: only team officers/owner may erase a plot.
        if (!TeamsBackend.isOfficer(player)) {
            player.sendSystemMessage(Component.literal(
                    "Seuls les officiers/owner de l'équipe peuvent effacer un plot de team."));
            return;
        }

        PlotRegistry registry = PlotRegistry.get(server.overworld());
        String username = player.getGameProfile().getName();

        // Only plots of the player's team or name are found, so other teams' plots can't be
        // erased.
        Plot plot = registry.findAt(TeamsBackend.ownerKey(player), username,
                player.getX(), player.getZ(), FIND_RADIUS_SQ);
        if (plot == null) {
            player.sendSystemMessage(Component.literal("No owned plot at your current position."));
            return;
        }

        // Fallback dimensions for plots stored without a size.
        int R = plot.radius() > 0 ? plot.radius() : PlotSize.LARGE.radius;
        int D = plot.depth() > 0 ? plot.depth() : PlotSize.LARGE.depth;
        PlotBuilder.eraseDome(hub, plot.cx(), plot.cy(), plot.cz(), R, D);
        ChunkClaimer.unclaim(player, plot.cx(), plot.cz(), R);
        // The registry slot is cleared after the blocks and claims, so a throw during erase leaves
        // the plot still recorded.
        registry.clear(plot);
        // Return the player to the hub spawn — they were standing on the plot
        // we just erased, so leaving them in place would drop them into the
        // now-air space.
        player.teleportTo(hub, net.solvetro.cttscore.hub.HubManager.HUB_SPAWN_X,
                net.solvetro.cttscore.hub.HubManager.HUB_SPAWN_Y,
                net.solvetro.cttscore.hub.HubManager.HUB_SPAWN_Z,
                player.getYRot(), player.getXRot());
        player.sendSystemMessage(Component.literal(
                "Plot #" + plot.id() + " erased."));
    }
}
