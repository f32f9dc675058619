/*
 * Exercises the plot items end to end in the ctts:hub dimension through the console host. Deeds
 * allocate the next ring slot, build a dome of grass, dirt and stone, claim its chunks and
 * teleport the holder to its centre. Legacy data from kubejs_persistent_data.nbt is imported into
 * the registry once. The compass cycles through the plots that a player or their team owns. The
 * eraser lets owners or team officers remove the plot they stand on. The bunker locator seals the
 * nearest bunker's position onto the item. The registry and team data are reread after host
 * restarts.
 */
package net.solvetro.cttscore;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import consolehost.ConsoleHost;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import net.solvetro.cttscore.plot.*;
import net.solvetro.cttscore.registry.CttsPlotAttachments;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlotTest {
    @TempDir
    Path run;
    ConsoleHost host;

    String go(String... lines) {
        return TestWorld.run(host, lines);
    }

    void has(String o, String... p) {
        for (String s : p) assertTrue(o.contains(s), s + " in " + o);
    }

    /**
     * Checks the dimension and the exact player position in one list, so a failure shows all four
     * values.
     */
    void at(double x, double y, double z) {
        ServerPlayer p = host.player();
        assertEquals(List.of("ctts:hub", x, y, z), List.of(p.level().dimension().location().toString(), p.getX(), p.getY(), p.getZ()));
    }

    PlotRegistry reg() {
        return PlotRegistry.get(host.server().overworld());
    }

    String deed(String s) {
        return go("equip mainhand cttscore:plot_deed_" + s, "use");
    }

    /**
     * Checks one deed: the claim count, that the deed is consumed, the teleport, and the block
     * counts inside the dome's bounding box. The box spans centre ± radius across and 55 - depth
     * up to 55 in height.
     */
    void dome(String size, int x, int z, int r, int d, int g, int m, int s) {
        String o = deed(size);
        // A square of radius r spans r / 8 + 1 chunks per side: 15 gives 2 (4 claims), 23 gives 3,
        // 31 gives 4 and 39 gives 5 (25 claims).
        int n = r / 8 + 1;
        assertEquals(n * n, o.split("Alex claimed ctts:hub").length - 1, o);
        has(o, "held now empty");
        at(x + .5, 60, z + .5);
        has(go("count " + (x - r) + " " + (55 - d) + " " + (z - r) + " " + (x + r) + " 55 " + (z + r)), "{minecraft:dirt=" + m + ", minecraft:grass_block=" + g + ", minecraft:stone=" + s + "}");
    }

    @Test
    void deedsBuildDomesOnTheNextRingSlots() {
        host = TestWorld.open(run);
        go("login Alex");
        dome("small", 128, 0, 15, 12, 961, 2523, 4120);
        dome("medium", 104, 104, 23, 18, 2209, 6075, 18158);
        dome("large", 0, 128, 31, 24, 3969, 11163, 48476);
        dome("xlarge", -88, 104, 39, 30, 6241, 17787, 100578);
        // A player without a team is keyed by the UUID string.
        assertEquals(host.player().getUUID().toString(), TeamsBackend.ownerKey(host.player()));
    }

    @Test
    void legacyPlotsAreImportedOnce() throws Exception {
        CompoundTag t = new CompoundTag();
        t.putInt("ctts_plots_next_idx", 6);
        t.putString("ctts_plot_0_owner", "player:Alex");
        t.putString("ctts_plot_0_coord", "100.4, 55,-20.6");
        t.putInt("ctts_plot_0_radius", 23);
        t.putInt("ctts_plot_0_depth", 18);
        t.putString("ctts_plot_2_owner", "Alex");
        t.putString("ctts_plot_2_coord", "1,2");
        t.putBoolean("ctts_hub_built_v8_template", true);
        // Written into the world folder before the host opens, so the import runs on first load.
        NbtIo.writeCompressed(t, run.resolve("world/kubejs_persistent_data.nbt"));
        host = TestWorld.open(run);
        go("login Alex");
        deed("small");
        String alex = host.player().getUUID().toString();
        // The coordinate 100.4, -20.6 rounds to 100, -21. Plot 2 has no radius or depth and comes
        // in with the small size 15 and 12. The new deed takes id 6 from the stored counter, and
        // its owner is the UUID.
        List<Plot> all = List.of(new Plot(0, "player:Alex", 100, 55, -21, 23, 18), new Plot(2, "Alex", 0, 55, 0, 15, 12),
                new Plot(6, alex, 0, 55, -128, 15, 12));
        assertEquals(all, reg().ownedBy(alex, "Alex"));
        assertTrue(reg().isHubBuilt());
        host.stop();
        host = TestWorld.open(run);
        go("login Bob");
        // After a restart the plots are not imported a second time, and the counter stays at 7.
        assertEquals(all, reg().ownedBy(alex, "Alex"));
        assertEquals(7, reg().getNextIdx());
    }

    @Test
    void compassCyclesThroughOwnPlots() {
        host = TestWorld.open(run);
        String o = go("login Alex", "equip mainhand cttscore:plot_compass", "use");
        has(o, "You don't own any plots yet.");
        reg().allocate("player:Alex", PlotSize.SMALL);
        reg().allocate("player:Alex", PlotSize.MEDIUM);
        // A stored cycle value of 7, beyond the two plots, still shows plot 1 of 2.
        host.player().setData(CttsPlotAttachments.PLOT_CYCLE.get(), 7);
        has(go("use"), "Plot 1/2 (#0)");
        at(128.5, 60, .5);
        // Each further use moves to the next plot and wraps around to the first.
        has(go("use", "use"), "Plot 2/2 (#1)", "Plot 1/2 (#0)");
    }

    @Test
    void eraserRemovesOwnPlotInTheHub() {
        host = TestWorld.open(run);
        has(go("login Alex", "equip mainhand cttscore:plot_eraser", "use"), "Must be standing on the plot in the hub");
        deed("small");
        // At z -41 the player is no longer on the plot centred at 128, 0, while z -40 still
        // counts.
        has(go("equip mainhand cttscore:plot_eraser", "tp ctts:hub 128 60 -41", "use"), "No owned plot at your current position.");
        String o = go("tp ctts:hub 128 60 -40", "use", "count 113 43 -15 143 55 15");
        // Erasing unclaims the chunks, empties the dome area, sends the player to the hub spawn
        // point checked below and drops the plot from the registry.
        has(o, "Alex unclaimed ctts:hub 7 -1\n", "Alex unclaimed ctts:hub 8 0\n", "Plot #0 erased.", "count 0 {}");
        at(3.5, 58, 43.5);
        assertEquals(List.of(), reg().ownedBy("player:Alex", "Alex"));
    }

    @Test
    void teamShareTheirPlotsAndOnlyOfficersErase() throws Exception {
        host = TestWorld.open(run);
        // Inside a team, the claim is made in the team's name.
        has(go("login Alex", "team builders") + deed("small"), "Alex is OWNER of team builders", "builders claimed ctts:hub 8 0");
        deed("small");
        // A member sees the team's plots with the compass but cannot erase them.
        has(go("login Bob", "team builders", "equip mainhand cttscore:plot_compass", "use"), "MEMBER of team builders", "Plot 1/2 (#0)");
        has(go("equip mainhand cttscore:plot_eraser", "use"), "Seuls les officiers/owner de l'équipe");
        has(go("login Cara", "team builders officer", "equip mainhand cttscore:plot_eraser", "tp ctts:hub 128 60 0", "use"),
                "builders unclaimed ctts:hub 8 0", "Plot #0 erased.");
        // A player outside the team sees none of its plots.
        has(go("login Dan", "equip mainhand cttscore:plot_compass", "use"), "You don't own any plots yet.");
        host.stop();
        host = TestWorld.open(run);
        // After a restart, the team plot that was left is still listed, now as 1 of 1 with id 1.
        has(go("login Bob", "equip mainhand cttscore:plot_compass", "use"), "Plot 1/1 (#1)");
    }

    @Test
    void bunkerLocatorSealsTheNearestBunker() {
        host = TestWorld.open(run);
        // A bunker structure is placed at 400, 60, -300 for the locator to find.
        go("login Alex", "equip mainhand cttscore:bunker_locator", "structure ctts:bunkers 400 60 -300");
        has(go("tp ctts:hub 0 60 0", "use"), "ne fonctionne que dans l'overworld");
        // A failed search leaves the item without a lodestone tracker.
        has(go("tp minecraft:overworld 4000 60 0", "use"), "Aucun bunker dans la portée.");
        assertNull(host.player().getMainHandItem().get(DataComponents.LODESTONE_TRACKER));
        has(go("tp minecraft:overworld 0 60 0", "use"), "Coordonnées scellées: 400, 60, -300",
                "[host] command not rebuilt: advancement grant Alex only ftbquests:reclamation/use_locator");
        // The sealed tracker points at the bunker in the overworld, with its tracked flag set to
        // true.
        assertEquals(new LodestoneTracker(Optional.of(GlobalPos.of(Level.OVERWORLD, new BlockPos(400, 60, -300))), true),
                host.player().getMainHandItem().get(DataComponents.LODESTONE_TRACKER));
        has(go("use"), "déjà scellée");
    }
}
