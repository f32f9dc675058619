/*
 * Checks the plot rules without a world. PlotGeometry maps a slot index to ring coordinates, gives
 * a dome's radius at each depth below its top, and converts a square around a centre into a chunk
 * range. PlotRegistry allocates ids in order and answers owner and position queries. Its save and
 * load round-trip through NBT keeps cleared slots, the hub flag and the id counter.
 */
package net.solvetro.cttscore;

import static net.solvetro.cttscore.plot.PlotGeometry.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.solvetro.cttscore.plot.*;
import org.junit.jupiter.api.Test;

class PlotRulesTest {
    void is(int[] want, int[] got) {
        assertArrayEquals(want, got);
    }

    @Test
    void geometry() {
        // odd rings turned half a slot, even rings not; negative sides round to chunk corners
        is(new int[] {192, 80}, plotCoord(8, 0));
        is(new int[] {80, 192}, plotCoord(9, 0));
        is(new int[] {288, 0}, plotCoord(16, 0));
        is(new int[] {-88, -88}, plotCoord(5, 8));
        // A radius-15, depth-12 dome is 15 wide at the top and shrinks with depth, down to 0 at
        // depth 12 and beyond.
        assertEquals(List.of(15, 12, 5, 0, 0), List.of(domeRadiusAt(15, 0, 12), domeRadiusAt(15, 6, 12),
                domeRadiusAt(15, 11, 12), domeRadiusAt(15, 12, 12), domeRadiusAt(15, 13, 12)));
        // Results are min x, max x, min z, max z in chunks: x -15..15 gives -1..0 and z -31..-1
        // gives -2..-1. For the second call, -127..-49 gives -8..-4 and 65..143 gives 4..8.
        is(new int[] {-1, 0, -2, -1}, chunkRange(0, -16, 15));
        is(new int[] {-8, -4, 4, 8}, chunkRange(-88, 104, 39));
    }

    @Test
    void registry() {
        PlotRegistry r = new PlotRegistry();
        Plot a = r.allocate("team-1", PlotSize.SMALL), b = r.allocate("player:Alex", PlotSize.MEDIUM);
        Plot c = r.allocate("Alex", PlotSize.LARGE), d = r.allocate("player:Bob", PlotSize.SMALL);
        // Ids follow allocation order, so the medium plot is id 1 with radius 23 and depth 18.
        assertEquals(new Plot(1, "player:Alex", 104, 55, 104, 23, 18), b);
        // A plot matches when its owner is the team key, "player:" plus the name, or the bare
        // name. Changing the team leaves only the two name-based plots.
        assertEquals(List.of(a, b, c), r.ownedBy("team-1", "Alex"));
        assertEquals(List.of(b, c), r.ownedBy("team-2", "Alex"));
        assertEquals(a, r.findAt("team-1", "Alex", 130, 0, 9));
        // Plots owned by another player are not found, whatever the last argument.
        assertNull(r.findAt("team-1", "Alex", d.cx(), d.cz(), 1600));
        r.clear(a);
        assertNull(r.findAt("team-1", "Alex", 128, 0, 1600));
        r.setHubBuilt(true);
        PlotRegistry l = PlotRegistry.load(r.save(new CompoundTag(), null), null);
        assertEquals(List.of(b, c), l.ownedBy("team-1", "Alex"));
        assertEquals(List.of(d), l.ownedBy("", "Bob"));
        assertTrue(l.isHubBuilt() && !l.isMigrated());
        // A cleared plot is still saved in its slot as id 0 with an empty owner.
        CompoundTag f = l.save(new CompoundTag(), null).getList("Plots", 10).getCompound(0);
        assertEquals(List.of(0, ""), List.of(f.getInt("Id"), f.getString("Owner")));
        // Ids are never reused: after 0 to 3, the next one is 4.
        assertEquals(4, l.allocate("x", PlotSize.SMALL).id());
    }
}
