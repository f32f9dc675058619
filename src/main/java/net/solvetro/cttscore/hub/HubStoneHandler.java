package net.solvetro.cttscore.hub;

import net.solvetro.cttscore.plot.PlotDeedHandler;
import net.solvetro.cttscore.registry.CttsItems;
import net.solvetro.cttscore.registry.CttsPlotAttachments;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Hub Stone right-click handler.
 *
 * <ul>
 *   <li>Outside hub → record current position and teleport into the hub at
 *       the island spawn.</li>
 *   <li>Inside hub → teleport back to the saved origin (or high above the
 *       overworld if no usable origin was recorded).</li>
 * </ul>
 */
public final class HubStoneHandler {
    /** Overworld fallback for the hub return when no usable origin was
     * recorded; players glide down with SLOW_FALLING. */
    private static final double SKY_X = 0.5, SKY_Y = 100, SKY_Z = 0.5;
    /** Slow falling for that glide: 20 s covers the drop from SKY_Y to the bottom of the world
     * at slow falling's terminal speed of about 10 blocks a second. */
    private static final int SKY_SLOW_FALL_TICKS = 400;

    private HubStoneHandler() {}

    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.getItemStack().getItem() != CttsItems.HUB_STONE.get()) return;
        // The event is cancelled before the hub lookup, so the stone does nothing else on
        // right-click even when the hub dimension is absent.
        event.setCanceled(true);

        MinecraftServer server = player.getServer();
        ServerLevel hub = server.getLevel(PlotDeedHandler.HUB);
        if (hub == null) return;

        int slowFallTicks = 20;
        if (player.level() == hub) {
            // Hub → return to player's exact origin. If the recorded
            // dimension is missing or invalid, fall back to the overworld
            // so the player never gets stuck.
            CompoundTag ret = player.getData(CttsPlotAttachments.HUB_RETURN.get());
            // If the player has never used the stone outside the hub, no Dim is stored and the
            // overworld sky fallback is taken.
            String dim = ret.getString("Dim");
            ServerLevel dest = null;
            if (dim != null && !dim.isEmpty()) {
                // A malformed stored dimension id makes parse throw. Treating that as no origin
                // keeps the stone usable.
                try {
                    dest = server.getLevel(ResourceKey.create(
                            Registries.DIMENSION,
                            ResourceLocation.parse(dim)));
                } catch (Exception ignored) {
                    dest = null;
                }
            }
            // A saved origin inside the hub would loop the player back into the hub, so it is
            // treated like a missing origin.
            if (dest == null || dest == hub) {
                dest = server.overworld();
                player.teleportTo(dest, SKY_X, SKY_Y, SKY_Z,
                        player.getYRot(), player.getXRot());
                slowFallTicks = SKY_SLOW_FALL_TICKS;
            } else {
                // Only the position is restored. Facing is kept from the current rotation.
                player.teleportTo(dest, ret.getDouble("X"), ret.getDouble("Y"), ret.getDouble("Z"),
                        player.getYRot(), player.getXRot());
            }
        } else {
            // Anywhere → hub: remember where you are.
            CompoundTag ret = new CompoundTag();
            // The origin is overwritten on every trip in, so only the most recent departure point
            // is remembered.
            ret.putString("Dim", player.level().dimension().location().toString());
            ret.putDouble("X", player.getX());
            ret.putDouble("Y", player.getY());
            ret.putDouble("Z", player.getZ());
            player.setData(CttsPlotAttachments.HUB_RETURN.get(), ret);
            player.teleportTo(hub, HubManager.HUB_SPAWN_X, HubManager.HUB_SPAWN_Y, HubManager.HUB_SPAWN_Z,
                    player.getYRot(), player.getXRot());
        }
        // Slow-fall (1 s, or the whole glide from the sky fallback) so the
        // player glides down instead of taking fall damage on arrival.
        player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, slowFallTicks, 0, true, true));
        // Hub Stone isn't consumed — it's a reusable key.
    }
}
