/*
 * Claims or unclaims every hub chunk in the range that PlotGeometry.chunkRange gives for a centre
 * and radius, using the player's FTB Chunks team data. Both public methods share one loop that
 * differs only in the claim flag. Other failures are logged per call, while a missing class sets a
 * static flag that turns later calls into no-ops.
 */
package net.solvetro.cttscore.plot;

import com.mojang.logging.LogUtils;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;

/**
 * FTB Chunks API claims for plot chunks in the hub. A class-loading failure
 * is cached via {@link #unavailable} so play continues if FTB Chunks isn't
 * installed.
 */
public final class ChunkClaimer {
    private static final Logger LOG = LogUtils.getLogger();
    /**
     * Static and never reset in this class, so once set it lasts for the rest of the process.
     */
    private static boolean unavailable = false;

    private ChunkClaimer() {}

    public static void claim(ServerPlayer player, int cx, int cz, int R) {
        forEachChunk(player, cx, cz, R, true);
    }

    public static void unclaim(ServerPlayer player, int cx, int cz, int R) {
        forEachChunk(player, cx, cz, R, false);
    }

    private static void forEachChunk(ServerPlayer player, int cx, int cz, int R, boolean claim) {
        if (unavailable) return;
        try {
            FTBChunksAPI.API api = FTBChunksAPI.api();
            if (!api.isManagerLoaded()) return;
            ChunkTeamData data = api.getManager().getOrCreateData(player);
            // Output is suppressed so feedback sent through this source stays off the player's
            // chat.
            CommandSourceStack src = player.createCommandSourceStack().withSuppressedOutput();
            int[] range = PlotGeometry.chunkRange(cx, cz, R);
            // Both bounds are inclusive: range[0] and range[1] bound x, range[2] and range[3]
            // bound z, so bounds 2 and 4 cover three chunks.
            for (int chx = range[0]; chx <= range[1]; chx++) {
                for (int chz = range[2]; chz <= range[3]; chz++) {
                    ChunkDimPos pos = new ChunkDimPos(PlotDeedHandler.HUB, chx, chz);
                    if (claim) data.claim(src, pos, false);
                    else data.unclaim(src, pos, false);
                }
            }
        } catch (NoClassDefFoundError e) {
            unavailable = true;
        } catch (Throwable t) {
            LOG.warn("[ctts] chunk {} failed: {}", claim ? "claim" : "unclaim", t.toString());
        }
    }
}
