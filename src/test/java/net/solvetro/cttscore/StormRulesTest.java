package net.solvetro.cttscore;

import static org.junit.jupiter.api.Assertions.*;
import static net.solvetro.cttscore.storm.HazardType.*;
import static net.solvetro.cttscore.storm.StormSchedule.Event.*;

import java.nio.file.Path;
import java.util.Random;

import consolehost.ConsoleHost;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.solvetro.cttscore.storm.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Checks StormSchedule on its own, one tick per call, with a Random that always rolls the same
 * values. It covers the grace, warning, active and end events, plus how stop, forceNow and restore
 * move the schedule. In a live world it checks that the weather in place before a storm comes back
 * after it. Finally, it round-trips StormStatePacket through bytes and shows what its handler
 * leaves in ClientStormState.
 */
class StormRulesTest {
    @TempDir
    Path run;

    /** Rolls SAND and a +10% interval (1980 s). */
    static final class Fixed extends Random {
        /**
         * nextInt always returns 0 and nextDouble always 0.75, so every roll after a storm is the
         * same.
         */
        @Override public int nextInt(int b) { return 0; }
        @Override public double nextDouble() { return 0.75; }
    }

    /**
     * Counts the calls to tick up to and including the one that returns an event. Event and count
     * are compared as one string, so a failure shows both.
     */
    static void next(StormSchedule s, StormSchedule.Event e, int after) {
        int n = 1;
        StormSchedule.Event got;
        while ((got = s.tick()) == NONE) n++;
        assertEquals(e + " " + after, got + " " + n);
    }

    @Test
    void schedule() {
        StormSchedule s = new StormSchedule(new Fixed());
        // The first warning comes after 4740 ticks, 60 before the 4800 grace runs out.
        next(s, WARN, 4740);
        assertEquals(StormPhase.WARNING, s.getPhase());
        // A stop during the warning does not cancel the storm: it still starts 60 ticks after the
        // warning.
        s.stop();
        next(s, START, 60);
        assertEquals(300, s.secondsLeft());
        next(s, END, 300);
        // With a delay of 0, the storm starts on the next tick. A stop while active ends it on the
        // next tick.
        s.forceNow(0, null);
        next(s, START, 1);
        s.stop();
        next(s, END, 1);
        s.forceNow(30, ACID);
        next(s, WARN, 1);
        // With 30 ticks of delay, the warning comes after 1 tick and the start 29 later.
        next(s, START, 29);
        assertEquals(ACID, s.activeType());
        s.stop();
        next(s, END, 1);
        // After the end, the fixed roll gives 1980, so the next warning comes 1980 - 60 = 1920
        // ticks later with SAND.
        next(s, WARN, 1920);
        assertEquals(SAND, s.getType());
        s.restore(1, 1, 0, false, 1);
        next(s, START, 1);
        assertEquals(SAND, s.activeType());
        // The second restore keeps SAND as the active type, and the storm then ends on the next
        // tick.
        s.restore(-1, 0, 0, false, 9);
        assertEquals(SAND, s.activeType());
        next(s, END, 1);
    }

    @Test
    void weatherRestoredAfterStorm() {
        ConsoleHost h = TestWorld.open(run);
        h.run("login Alex op");
        ServerLevel w = h.server().overworld();
        // Rain is set with no thunder before any storm, so there is a state to restore.
        w.setWeatherParameters(0, 9000, true, false);
        h.run("/ctts storm now acid");
        h.run("tick 20");
        h.run("/ctts storm now sand");
        // Replacing the acid storm brings back the rain without thunder at once. The sand storm's
        // first tick then clears the rain.
        assertTrue(w.isRaining() && !w.isThundering());
        h.run("tick 20");
        assertFalse(w.isRaining());
        h.run("/ctts storm stop");
        h.run("tick 20");
        assertTrue(w.isRaining() && !w.isThundering());
    }

    @Test
    void packet() {
        StormStatePacket p = new StormStatePacket(3, 300000, 1);
        RegistryFriendlyByteBuf b = new RegistryFriendlyByteBuf();
        StormStatePacket.STREAM_CODEC.encode(b, p);
        // The encoded bytes are decoded through a fresh buffer, so the round trip goes through the
        // byte form.
        assertEquals(p, StormStatePacket.STREAM_CODEC.decode(new RegistryFriendlyByteBuf(b.toByteArray())));
        // Handling a packet with -1 and 9 still leaves the client on ACTIVE and SAND.
        StormStatePacket.handle(new StormStatePacket(-1, 5, 9), () -> null);
        assertEquals(StormPhase.ACTIVE, ClientStormState.phase);
        assertEquals(SAND, ClientStormState.type);
    }
}
