package net.solvetro.cttscore.hub;

import com.mojang.logging.LogUtils;

import java.util.Optional;

import net.solvetro.cttscore.plot.PlotDeedHandler;
import net.solvetro.cttscore.plot.PlotRegistry;
import net.solvetro.cttscore.plot.PlotServerMigration;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.slf4j.Logger;

/**
 * Places the hub island once per world and returns players who fall into the void of the hub
 * dimension.
 */
public final class HubManager {
    private static final Logger LOG = LogUtils.getLogger();
    private static final ResourceLocation ISLAND = ResourceLocation.parse("ctts:hub_island");
    private static final BlockPos ORIGIN = new BlockPos(-60, 26, -60);

    /** Y at or below which players in the hub are teleported back to the
     * island spawn. */
    private static final int VOID_Y = 50;
    /** Run the void check every 10 ticks (= 0.5 s). */
    private static final int VOID_TICK_RATE = 10;

    /** Spawn point on the hub island.
     *  Used for hub teleports and void-protection teleports. */
    public static final double HUB_SPAWN_X = 3.5;
    public static final double HUB_SPAWN_Y = 58.0;
    public static final double HUB_SPAWN_Z = 43.5;

    private HubManager() {}

    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MinecraftServer server = player.getServer();
        ServerLevel overworld = server.overworld();

        // Run the one-shot data migration first (no-op once done).
        PlotServerMigration.runOnce(server, overworld);

        PlotRegistry registry = PlotRegistry.get(overworld);
        // The built flag is stored in the overworld registry, so the island is placed at most once
        // per world rather than once per player.
        if (registry.isHubBuilt()) return; // island already placed

        ServerLevel hub = server.getLevel(PlotDeedHandler.HUB);
        // A missing hub dimension leaves the flag unset, so placement is tried again on a later
        // login.
        if (hub == null) return;

        Optional<StructureTemplate> tpl = hub.getStructureManager().get(ISLAND);
        if (tpl.isEmpty()) {
            LOG.warn("[ctts] hub_island template not found yet; will retry on next login");
            return;
        }
        // The same position is passed as both placement position and pivot. Flag 2 sends block
        // changes to clients.
        tpl.get().placeInWorld(hub, ORIGIN, ORIGIN, new StructurePlaceSettings(), hub.getRandom(), 2);
        // The flag is set only after a successful placement, so a missing template is retried on
        // the next login.
        registry.setHubBuilt(true);
        LOG.info("[ctts] hub island placed at {}", ORIGIN);
    }

    /** Tick handler — if a player in the hub falls to {@link #VOID_Y} or below
     * (void) we teleport them back to the island spawn. Cheap: gated to the
     * hub dim and only scanned every {@link #VOID_TICK_RATE} ticks. */
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // tickCount is per player, so the checks are spread across ticks rather than all landing
        // on the same one.
        if ((player.tickCount % VOID_TICK_RATE) != 0) return;
        if (!player.level().dimension().equals(PlotDeedHandler.HUB)) return;
        // Strictly above VOID_Y means safe. A player at exactly Y 50.0 is teleported.
        if (player.getY() > VOID_Y) return;

        // The cast holds because this handler only runs for a ServerPlayer, whose level is a
        // ServerLevel.
        ServerLevel hub = (ServerLevel) player.level();
        player.teleportTo(hub, HUB_SPAWN_X, HUB_SPAWN_Y, HUB_SPAWN_Z,
                player.getYRot(), player.getXRot());
    }
}
