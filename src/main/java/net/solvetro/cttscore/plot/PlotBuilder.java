/*
 * Builds or clears a plot's dome in the hub by filling horizontal square layers from cy downward.
 * Before the work, it force-loads the plot's block area through a server command and releases it
 * in a finally block afterwards. Every block is set individually with the client-update flag only.
 */
package net.solvetro.cttscore.plot;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Places / erases dome plots in the hub dimension.
 *
 * <p>The dome hangs below {@code cy}; each layer is a square whose radius
 * comes from {@link PlotGeometry#domeRadiusAt}. Block palette: grass on the
 * top layer, dirt for the next three layers, stone below.
 */
public final class PlotBuilder {
    private PlotBuilder() {}

    public static void buildDome(ServerLevel hub, int cx, int cy, int cz, int R, int D) {
        forceload(hub.getServer(), cx, cz, R, true);
        try {
            // dy runs from 0 through D inclusive, so depth D gives D + 1 layers, from cy down to
            // cy - D.
            for (int dy = 0; dy <= D; dy++) {
                int y = cy - dy;
                int r = PlotGeometry.domeRadiusAt(R, dy, D);
                // A layer whose radius is 0 or less is skipped. With r = 2, the fill covers cx - 2
                // to cx + 2, a 5 by 5 square.
                if (r > 0) {
                    BlockState block = dy == 0 ? Blocks.GRASS_BLOCK.defaultBlockState()
                            : dy <= 3 ? Blocks.DIRT.defaultBlockState() : Blocks.STONE.defaultBlockState();
                    fill(hub, cx - r, y, cz - r, cx + r, cz + r, block);
                }
            }
        } finally {
            // Runs in finally so the force-load is released even if a fill throws.
            forceload(hub.getServer(), cx, cz, R, false);
        }
    }

    public static void eraseDome(ServerLevel hub, int cx, int cy, int cz, int R, int D) {
        forceload(hub.getServer(), cx, cz, R, true);
        try {
            BlockState air = Blocks.AIR.defaultBlockState();
            for (int dy = 0; dy <= D; dy++) {
                int y = cy - dy;
                // Erasing clears the full R square on every layer rather than the tapered radius
                // used when building.
                fill(hub, cx - R, y, cz - R, cx + R, cz + R, air);
            }
        } finally {
            forceload(hub.getServer(), cx, cz, R, false);
        }
    }

    private static void fill(ServerLevel level, int x0, int y, int z0, int x1, int z1, BlockState state) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                pos.set(x, y, z);
                // UPDATE_CLIENTS sends the change to clients without notifying neighbouring
                // blocks.
                level.setBlock(pos, state, Block.UPDATE_CLIENTS);
            }
        }
    }

    private static void forceload(MinecraftServer server, int cx, int cz, int R, boolean add) {
        CommandSourceStack src = server.createCommandSourceStack().withSuppressedOutput();
        String op = add ? "add" : "remove";
        // Bounds are block coordinates spanning cx - R to cx + R and cz - R to cz + R. With cx =
        // 100 and R = 20, x runs from 80 to 120.
        String cmd = String.format("execute in %s run forceload %s %d %d %d %d",
                PlotGeometry.HUB_DIMENSION, op, cx - R, cz - R, cx + R, cz + R);
        try {
            // Any error from the command is swallowed, so a failed forceload does not stop the
            // fill or erase around it.
            server.getCommands().performPrefixedCommand(src, cmd);
        } catch (Throwable ignored) {
        }
    }
}
