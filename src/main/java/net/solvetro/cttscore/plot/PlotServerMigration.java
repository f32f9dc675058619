package net.solvetro.cttscore.plot;

import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;

/**
 * One-shot import of the legacy KubeJS plot data into the native
 * {@link PlotRegistry}. Reads {@code kubejs_persistent_data.nbt} from the
 * world root and copies every {@code ctts_plot_N_*} entry into the registry.
 *
 * <p>If the file is missing or unreadable the import is skipped; on success the
 * log reports {@code [ctts] migrated N plots ... from legacy kubejs_persistent_data.nbt}.
 *
 * <p>This never deletes the old file. It only reads it.
 */
public final class PlotServerMigration {
    private PlotServerMigration() {}

    private static final Logger LOG = LogUtils.getLogger();

    /** Legacy KubeJS server-data save file name (relative to the save root). */
    private static final String KUBEJS_FILE = "kubejs_persistent_data.nbt";

    /**
     * Run the migration once, from the first login. A flag in the registry, set
     * before the attempt, prevents any re-run.
     */
    public static void runOnce(MinecraftServer server, ServerLevel overworld) {
        PlotRegistry registry = PlotRegistry.get(overworld);
        if (registry.isMigrated()) return;
        // The flag is set before the file is touched, so a missing, unreadable or partly read file
        // is never retried. Re-importing requires clearing Migrated in the saved data.
        registry.setMigrated(true); // mark attempt so a bad/missing file doesn't retry forever

        Path path = server.getWorldPath(LevelResource.ROOT).resolve(KUBEJS_FILE);
        if (!Files.exists(path)) {
            LOG.info("[ctts] no legacy {} found; nothing to migrate", KUBEJS_FILE);
            return;
        }
        CompoundTag data;
        try {
            // No size limit is placed on the read.
            data = NbtIo.readCompressed(path, NbtAccounter.unlimitedHeap());
        } catch (Exception e) {
            LOG.warn("[ctts] failed to read legacy {}: {}", KUBEJS_FILE, e.toString());
            return;
        }
        if (data == null) return;

        // A missing counter reads as 0: nothing is imported, and nextIdx is then set to 0.
        int nextIdx = data.getInt("ctts_plots_next_idx");
        int imported = 0;
        for (int i = 0; i < nextIdx; i++) {
            String owner = data.getString("ctts_plot_" + i + "_owner");
            String coord = data.getString("ctts_plot_" + i + "_coord");
            int radius = data.getInt("ctts_plot_" + i + "_radius");
            int depth = data.getInt("ctts_plot_" + i + "_depth");

            // Without a coord string in "x,y,z" form the plot lands at 0, PLOT_Y, 0.
            int cx = 0, cy = PlotGeometry.PLOT_Y, cz = 0;
            if (coord != null && !coord.isEmpty()) {
                String[] parts = coord.split(",");
                if (parts.length == 3) {
                    cx = (int) Math.round(Double.parseDouble(parts[0].trim()));
                    cy = (int) Math.round(Double.parseDouble(parts[1].trim()));
                    cz = (int) Math.round(Double.parseDouble(parts[2].trim()));
                }
            }
            // Every index up to nextIdx is imported, owned or not, so ids and ring slots stay
            // aligned with the legacy counter. A missing size defaults to SMALL's radius and depth.
            registry.importPlot(new Plot(i,
                owner == null ? "" : owner,
                cx, cy, cz,
                radius > 0 ? radius : PlotSize.SMALL.radius,
                depth > 0 ? depth : PlotSize.SMALL.depth));
            // Only plots with an owner count as active in the log line.
            if (owner != null && !owner.isEmpty()) imported++;
        }
        // Legacy ids keep their index, so new allocations continue after them.
        registry.setNextIdx(nextIdx);

        // Carry over the hub-built flag so an already-built hub is not rebuilt.
        // Only ever sets the flag; an existing true is never cleared.
        if (data.getBoolean("ctts_hub_built_v8_template")) registry.setHubBuilt(true);

        LOG.info("[ctts] migrated {} plots ({} active) from legacy {}",
            nextIdx, imported, KUBEJS_FILE);
    }
}
