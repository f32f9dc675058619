/*
 * Runs the storm cycle in a live world through the console host, one storm second per 20 ticks. A
 * scheduled acid storm goes through warning, start and end. The countdown survives a host restart,
 * and weather and the ACID_BURN effect follow the phase. The /ctts storm commands are limited to
 * operators. ClientStormState, the client mirror, matches the server at the end of a storm and is
 * sent to a player as soon as they join.
 */
package net.solvetro.cttscore;

import static org.junit.jupiter.api.Assertions.*;
import static net.solvetro.cttscore.storm.StormPhase.*;

import java.nio.file.Path;

import consolehost.ConsoleHost;
import net.minecraft.server.level.ServerLevel;
import net.solvetro.cttscore.registry.CttsEffects;
import net.solvetro.cttscore.storm.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StormCycleTest {
    @TempDir
    Path run;

    static void has(String out, String... parts) {
        for (String p : parts) assertTrue(out.contains(p), out);
    }

    /** 20-tick batches (one storm second each) before the one that prints msg. */
    static int until(ConsoleHost h, String msg) {
        // Returns how many whole seconds passed before the one whose output holds msg, or -1 if it
        // does not appear within 400 seconds.
        for (int n = 0; n < 400; n++) if (h.run("tick 20").contains(msg)) return n;
        return -1;
    }

    @Test
    void cycleRunsAndSurvivesRestart() throws Exception {
        ConsoleHost h = TestWorld.open(run);
        h.run("login Alex op");
        // A new world starts in GRACE with 4800 s on the clock.
        has(h.run("/ctts storm status"), "GRACE", "4800s");
        h.run("/ctts storm in 70 acid");
        // With 70 s to go and a 60 s warning, the warning prints in the 10th second, after 9 whole
        // ones.
        assertEquals(9, until(h, "Pluie acide imminente"));
        h.stop();
        h = TestWorld.open(run);
        h.run("login Alex op");
        // The 60 s that remained at the restart run out in the 60th second, so the countdown was
        // saved.
        assertEquals(59, until(h, "PLUIE ACIDE !"));
        ServerLevel w = h.server().overworld();
        h.run("tick 20");
        assertTrue(w.isRaining() && w.isThundering() && h.player().hasEffect(CttsEffects.ACID_BURN));
        // One second has already passed in the active phase, and the 298 before the end message
        // make 300 in all. At that point rain, thunder and the effect are all gone.
        assertEquals(298, until(h, "La pluie acide s'est dissipée"));
        assertFalse(w.isRaining() || w.isThundering() || h.player().hasEffect(CttsEffects.ACID_BURN));
        assertEquals(IDLE, ClientStormState.phase);
        assertEquals(StormManager.get(w).secondsLeft(), ClientStormState.secondsLeft);
    }

    @Test
    void commandsForOperatorsOnly() {
        ConsoleHost h = TestWorld.open(run);
        StormManager m = StormManager.get(h.server().overworld());
        h.run("login Bob");
        has(h.run("/ctts storm now"), "Unknown command");
        h.run("login Alex op");
        // 0 is below the argument's minimum of 1, so nothing is scheduled and the phase stays
        // GRACE.
        has(h.run("/ctts storm in 0"), "must not be less than 1");
        assertEquals(GRACE, m.getPhase());
        has(h.run("/ctts storm now"), "Incident aléatoire déclenché.");
        h.run("tick 20");
        assertTrue(m.isActive());
        has(h.run("/ctts storm now acid"), "Incident ACID déclenché.");
        h.run("tick 20");
        assertEquals(HazardType.ACID, m.activeType());
        // Scheduling a new storm ends the running one first. The new type and delay then show up
        // in status while the phase is IDLE.
        has(h.run("/ctts storm in 90 sand"), "s'est dissipée", "Incident SAND dans 90s.");
        has(h.run("/ctts storm status"), "Phase: IDLE — type: SAND — 90s");
        h.run("/ctts storm now acid");
        h.run("tick 20");
        has(h.run("/ctts storm stop"), "Incident arrêté.");
        // Stopping sets up the end, which prints on the next second and removes the effect.
        has(h.run("tick 20"), "s'est dissipée");
        assertFalse(h.player().hasEffect(CttsEffects.ACID_BURN));
    }

    @Test
    void joinerGetsStateAtOnce() {
        ConsoleHost h = TestWorld.open(run);
        h.run("login Alex op");
        h.run("/ctts storm now sand");
        h.run("tick 20");
        // Clearing the mirror proves that the values below come from the join-time sync.
        ClientStormState.phase = null;
        h.run("login Bob");
        assertEquals(ACTIVE, ClientStormState.phase);
        assertEquals(HazardType.SAND, ClientStormState.type);
        assertEquals(300, ClientStormState.secondsLeft);
    }
}
