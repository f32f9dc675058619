/*
 * One end-to-end scenario for the decontamination core. An operator places the core and four
 * corner lenses, fuels it, and probes its item and energy capabilities. The test presses Scan and
 * reads the synced menu values. It then restarts the world to check persistence, and runs a sand
 * storm to check upkeep and shelter. A second player stands outside the zone as a control.
 */
package net.solvetro.cttscore;

import static net.solvetro.cttscore.TestWorld.has;
import static net.solvetro.cttscore.TestWorld.run;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import consolehost.ConsoleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.solvetro.cttscore.deco.DecontaminationMenu;
import net.solvetro.cttscore.registry.CttsEffects;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DecontaminationTest {
    @TempDir
    Path run;

    @Test
    void coreBurnsFuelScansAndShelters() throws Exception {
        ConsoleHost h = TestWorld.open(run);
        // Bob stands at 40, 64, 40, outside the square the lenses mark out, so the storm should
        // reach him while the core runs.
        run(h, "login Bob", "tp minecraft:overworld 40 64 40");
        ServerPlayer bob = h.player();
        // Lenses at 0 and 20 on both axes give the 21 by 21 zone asserted later. Dirt must be
        // refused by the fuel slot and coal accepted.
        String o = run(h, "login Alex op", "equip mainhand cttscore:decontamination_core", "place 2 64 2",
                "setblock 0 64 0 cttscore:decontamination_lens", "setblock 20 64 0 cttscore:decontamination_lens",
                "setblock 0 64 20 cttscore:decontamination_lens", "setblock 20 64 20 cttscore:decontamination_lens",
                "open 2 64 2", "slot 0 minecraft:dirt", "slot 0 minecraft:coal", "tick 8");
        DecontaminationMenu m = (DecontaminationMenu) Minecraft.getInstance().clientMenu();
        assertEquals(16000, m.energy());
        // The cap probes must show the fuel slot taking a stick and refusing dirt while nothing
        // can be drawn out. Of 9000 FE offered, 5000 is accepted and none can be extracted. The
        // click at 240, 72 presses Scan.
        o += run(h, "cap 2 64 2 item minecraft:stick", "cap 2 64 2 item minecraft:dirt", "tick 1",
                "cap 2 64 2 energy 9000", "click 240 72", "tick 1", "screenshot c.png");
        has(o, "DecontaminationScreen", "slot 0: refused 1 minecraft:dirt", "items: inserted, drawn out empty",
                "items: refused", "accepted 5000, drawn out 0, stored 22000/");
        assertTrue(Files.size(run.resolve("c.png")) > 0);
        // one dim layer behind the GUI
        assertEquals(0x80101010, Minecraft.getInstance().render(0, 0).getRGB(1, 230));
        assertEquals(List.of(21, 21, 4), List.of(m.sizeX(), m.sizeZ(), m.lensCount()));
        // a restart keeps the core, its buffer and, through onLoad, its zone
        h.stop();
        h = TestWorld.open(run);
        run(h, "login Bob", "login Alex op", "open 2 64 2", "tick 1");
        bob = h.server().getPlayerList().getPlayerByName("Bob");
        m = (DecontaminationMenu) Minecraft.getInstance().clientMenu();
        assertEquals(List.of(21, 21, 4, 22000), List.of(m.sizeX(), m.sizeZ(), m.lensCount(), m.energy()));
        h.run("/ctts storm now sand");
        h.run("tick 20");
        // Per tick: 20 + 0.5 × 21 × 21 = 240.5, and the test expects exactly 240 to be drained.
        int e = m.energy();
        h.run("tick 1");
        // upkeep 20 + 0.5 * 21 * 21
        assertEquals(e - 240, m.energy());
        // While the zone is active, Bob outside is sandblinded and Alex inside is not.
        assertTrue(m.zoneActive() && bob.hasEffect(CttsEffects.SANDBLIND) && !h.player().hasEffect(CttsEffects.SANDBLIND));
        h.run("tick 100");
        // After 100 more ticks the zone is inactive and Alex is exposed too.
        assertTrue(!m.zoneActive() && h.player().hasEffect(CttsEffects.SANDBLIND));
        // With one lens removed, a rescan must report three lenses found.
        has(run(h, "setblock 0 64 0 minecraft:air", "click 240 72", "tick 1"), "trouvé: 3");
    }
}
