/*
 * Keeps the plot list plus three pieces of state (the next ring index, a hub-built flag and a
 * migration flag) and round-trips them through NBT. allocate turns the counter into ring
 * coordinates through PlotGeometry.plotCoord and appends a new plot. clear blanks an owner in
 * place, so ids and list positions stay fixed. ownedBy and findAt scan the whole list and skip
 * plots whose isActive is false. Each mutator that changes state calls setDirty so the change is
 * written on the next save.
 */
package net.solvetro.cttscore.plot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persistent plot storage. SavedData on the overworld's data storage, reachable
 * via {@link #get(ServerLevel)}.
 *
 * <p>Replaces the legacy per-id KubeJS scalars ({@code ctts_plots_next_idx},
 * {@code ctts_plot_N_*}), which {@link PlotServerMigration} imports once.
 */
public class PlotRegistry extends SavedData {
    /**
     * Kept in insertion order; a plot's list position need not equal its id, so id lookups go
     * through indexOfId.
     */
    private final List<Plot> plots = new ArrayList<>();
    /**
     * Doubles as the id of the next allocated plot; it changes only through allocate or a
     * wholesale setNextIdx.
     */
    private int nextIdx = 0;
    private boolean hubBuilt = false;
    private boolean migrated = false;

    public static SavedData.Factory<PlotRegistry> factory() {
        return new SavedData.Factory<>(PlotRegistry::new, PlotRegistry::load, null);
    }

    /** Fetch (creating if absent) the registry from the overworld. */
    public static PlotRegistry get(ServerLevel overworld) {
        // "ctts_plots" is the data-storage key; computeIfAbsent either loads the stored tag
        // through load or builds an empty registry through the constructor.
        return overworld.getDataStorage().computeIfAbsent(factory(), "ctts_plots");
    }

    // ---- (de)serialisation ------------------------------------------------

    public static PlotRegistry load(CompoundTag tag, HolderLookup.Provider registries) {
        PlotRegistry r = new PlotRegistry();
        // Absent keys read as 0 or false, so an empty tag yields the same state as a new registry.
        r.nextIdx = tag.getInt("NextIdx");
        r.hubBuilt = tag.getBoolean("HubBuilt");
        r.migrated = tag.getBoolean("Migrated");
        // Yields an empty list when "Plots" is absent or holds another tag type, so no plots are
        // loaded.
        ListTag list = tag.getList("Plots", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag p = list.getCompound(i);
            r.plots.add(new Plot(
                p.getInt("Id"),
                p.getString("Owner"),
                p.getInt("Cx"), p.getInt("Cy"), p.getInt("Cz"),
                p.getInt("Radius"),
                p.getInt("Depth")));
        }
        return r;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putInt("NextIdx", nextIdx);
        tag.putBoolean("HubBuilt", hubBuilt);
        tag.putBoolean("Migrated", migrated);
        ListTag list = new ListTag();
        for (Plot p : plots) {
            CompoundTag t = new CompoundTag();
            t.putInt("Id", p.id());
            t.putString("Owner", p.ownerKey());
            t.putInt("Cx", p.cx());
            t.putInt("Cy", p.cy());
            t.putInt("Cz", p.cz());
            t.putInt("Radius", p.radius());
            t.putInt("Depth", p.depth());
            list.add(t);
        }
        tag.put("Plots", list);
        return tag;
    }

    // ---- mutation ---------------------------------------------------------

    /** Allocate the next slot on the rings for this owner and size. */
    public Plot allocate(String ownerKey, PlotSize size) {
        int idx = nextIdx;
        int[] c = PlotGeometry.plotCoord(idx, size.offset);
        // Y is fixed at PLOT_Y. For example, idx 9 with MEDIUM (offset 8) is ring 1, slot 1, dist
        // 208, angle 67.5 degrees, which gives cx round(79.6/16)*16+8 = 88 and cz
        // round(192.2/16)*16+8 = 200.
        Plot plot = new Plot(idx, ownerKey, c[0], PlotGeometry.PLOT_Y, c[1], size.radius, size.depth);
        plots.add(plot);
        // Incremented only after the coordinate is taken, and never decremented, so clear never
        // frees an index for reuse.
        nextIdx++;
        setDirty();
        return plot;
    }

    /**
     * Accepts three owner spellings: the given key, the "player:<username>" form and the bare
     * username. The result is a new list in registry order.
     */
    public List<Plot> ownedBy(String ownerKey, String username) {
        String legacy = "player:" + username;
        List<Plot> out = new ArrayList<>();
        for (Plot p : plots) {
            if (!p.isActive()) continue;
            String o = p.ownerKey();
            if (o.equals(ownerKey) || o.equals(legacy) || o.equals(username)) out.add(p);
        }
        return out;
    }

    /** First owned active plot whose horizontal circle contains the given position, or null. */
    public Plot findAt(String ownerKey, String username, double x, double z, double radiusSq) {
        for (Plot p : ownedBy(ownerKey, username)) {
            // Squared distances are compared, so callers pass the radius already squared; the
            // first match in list order wins.
            double dx = x - p.cx(), dz = z - p.cz();
            if (dx * dx + dz * dz <= radiusSq) return p;
        }
        return null;
    }

    /**
     * Clear a plot's ownership. The plot stays in the list (so its id slot is
     * never reused) but owner becomes empty.
     */
    public void clear(Plot plot) {
        int i = indexOfId(plot.id());
        if (i >= 0) {
            Plot p = plots.get(i);
            // A new Plot with an empty owner replaces the old one at the same position with the
            // same id and geometry. An unknown id is ignored and nothing is marked dirty.
            plots.set(i, new Plot(p.id(), "", p.cx(), p.cy(), p.cz(), p.radius(), p.depth()));
            setDirty();
        }
    }

    private int indexOfId(int id) {
        // Linear scan; if ids ever repeat, only the first is found.
        for (int i = 0; i < plots.size(); i++) if (plots.get(i).id() == id) return i;
        return -1;
    }

    // ---- flags / migration -----------------------------------------------

    public boolean isHubBuilt() { return hubBuilt; }
    /**
     * Marks the registry dirty even when the value is unchanged.
     */
    public void setHubBuilt(boolean v) { hubBuilt = v; setDirty(); }
    public boolean isMigrated() { return migrated; }
    public void setMigrated(boolean v) { migrated = v; setDirty(); }

    /**
     * Appends without checking for a duplicate id and without touching nextIdx, so the caller must
     * set the counter separately through setNextIdx.
     */
    public void importPlot(Plot plot) { plots.add(plot); setDirty(); }
    public void setNextIdx(int idx) { nextIdx = idx; setDirty(); }
    public int getNextIdx() { return nextIdx; }
}
