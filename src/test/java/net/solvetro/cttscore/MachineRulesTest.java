/*
 * Covers the machine rules at three levels. First, the pure library economy functions. Next,
 * ReceiveOnlyEnergyStorage, with its insert limit, capacity and the internal paths that bypass
 * them. Last, the decontamination core block entity in a live world. There, lenses placed around
 * the core define a zone, the zone is only active while the per-tick upkeep can be paid in full,
 * and fuel is burned into the energy buffer without overfilling it.
 */
package net.solvetro.cttscore;

import static net.solvetro.cttscore.TestWorld.has;
import static net.solvetro.cttscore.TestWorld.run;
import static net.solvetro.cttscore.enchant.EnchantLibraryEconomy.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import consolehost.ConsoleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.solvetro.cttscore.deco.DecoZones;
import net.solvetro.cttscore.deco.DecontaminationCoreBlockEntity;
import net.solvetro.cttscore.deco.ReceiveOnlyEnergyStorage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MachineRulesTest {
    @TempDir
    Path run;

    @Test
    void libraryEconomy() {
        // Levels 0 and 1 both cost 1 point, while level 3 costs 4.
        assertEquals(List.of(1, 1, 4), List.of(pointsForLevel(0), pointsForLevel(1), pointsForLevel(3)));
        // Stepping down returns the negative of the cost of stepping up: 2 to 4 costs 6, and 4 to
        // 2 gives back 6.
        assertEquals(List.of(1L, 6L, -6L), List.of(marginalCost(0, 1), marginalCost(2, 4), marginalCost(4, 2)));
        // Reading the arguments as points, current level and cap: 5 points from level 2 reach only
        // 3, 99 points stop at a cap of 2, and a cap of 0 stays 0.
        assertEquals(List.of(3, 2, 0), List.of(maxReachableLevel(5, 2, 10), maxReachableLevel(99, 0, 2), maxReachableLevel(9, 0, 0)));
        // A false first flag gives 0 only when the third flag is true. A negative extension gives
        // 0 even with the first flag set.
        assertEquals(List.of(0, 2, 2, 0), List.of(overcapBonus(false, 2, true), overcapBonus(true, 2, true),
                overcapBonus(false, 2, false), overcapBonus(true, -1, false)));
    }

    @Test
    void energyBufferLimits() {
        // Capacity 100 with at most 30 accepted per call.
        var s = new ReceiveOnlyEnergyStorage(100, 30);
        // A simulated insert reports 30 but stores nothing. A negative amount is accepted as 0.
        assertEquals(List.of(30, 0, 0), List.of(s.receiveEnergy(50, true), s.getEnergy(), s.receiveEnergy(-5, false)));
        for (int i = 0; i < 3; i++) s.receiveEnergy(50, false);
        // Three calls store 90, so the fourth can fit only 10 and the fifth nothing.
        assertEquals(List.of(10, 0), List.of(s.receiveEnergy(50, false), s.receiveEnergy(50, false)));
        // Outside callers can never extract.
        assertEquals(0, s.extractEnergy(100, false));
        // A drain larger than the stored energy fails and takes nothing, since the full 100 is
        // still there for the next call.
        assertFalse(s.drainInternal(101));
        assertTrue(s.drainInternal(100));
        // addInternal ignores the 30-per-call limit but not capacity: 500 fills the empty buffer
        // with 100, and 1 more adds 0.
        assertEquals(List.of(100, 0), List.of(s.addInternal(500), s.addInternal(1)));
        // Negative raw values are stored as 0.
        s.setEnergyRaw(-5);
        assertEquals(0, s.getEnergy());
    }

    @Test
    void coreScanUpkeepAndBurn() {
        ConsoleHost h = TestWorld.open(run);
        // Lenses at x -15 and 16 and at z 5 and -1 around the core at 0,0 frame a 32 by 7 zone.
        run(h, "login Alex op", "equip mainhand cttscore:decontamination_core", "place 0 64 0", lens(-15, 0), lens(16, 0),
                lens(0, 5), lens(0, -1));
        ServerLevel ow = h.server().overworld();
        var be = (DecontaminationCoreBlockEntity) ow.getBlockEntity(new BlockPos(0, 64, 0));
        var e = be.getEnergyStorage();
        // A valid layout scans to null. Only a problem yields a message.
        assertNull(be.scanLens());
        run(h, "/ctts storm now sand", "tick 20");
        // upkeep 20 + 0.5 * 32 * 7, all or nothing
        e.setEnergyRaw(131);
        h.run("tick 1");
        assertEquals(131, e.getEnergy());
        assertFalse(DecoZones.contains(ow, 0, 64, 0));
        e.setEnergyRaw(132);
        h.run("tick 1");
        assertEquals(0, e.getEnergy());
        // The zone covers whole blocks, from x -15 through the far edge of block 16 (below 17),
        // and from z -1 to the far edge of block 5.
        assertTrue(DecoZones.contains(ow, 16.9, 0, 5.9) && !DecoZones.contains(ow, 17.1, 0, 0) && !DecoZones.contains(ow, 0, 0, -1.1));
        // Moving the west edge to -16 makes the zone 33 wide, which the scan rejects and the zone
        // switches off.
        h.run(lens(-16, 0));
        has(be.scanLens().getString(), "Zone trop grande: 33x7");
        assertFalse(DecoZones.contains(ow, 0, 64, 0));
        run(h, "setblock -16 64 0 minecraft:air", "setblock 0 64 -1 minecraft:air");
        has(be.scanLens().getString(), "trouvé: 3");
        // full buffer takes no fuel; a burn stores only what fits and keeps the rest
        var f = be.getFuelHandler();
        // At 100_000 the coal stays in the slot. At 99_000 it burns, 1_000 fills the buffer, and
        // 15_000 is kept as BurnRemaining, so one coal is worth 16_000 here.
        f.setStackInSlot(0, new ItemStack(Items.COAL));
        e.setEnergyRaw(100_000);
        h.run("tick 1");
        assertEquals(1, f.getStackInSlot(0).getCount());
        e.setEnergyRaw(99_000);
        h.run("tick 1");
        assertTrue(f.getStackInSlot(0).isEmpty() && e.getEnergy() == 100_000);
        assertEquals(15_000, be.saveWithoutMetadata(RegistryAccess.INSTANCE).getInt("BurnRemaining"));
    }

    static String lens(int x, int z) {
        return "setblock " + x + " 64 " + z + " cttscore:decontamination_lens";
    }
}
