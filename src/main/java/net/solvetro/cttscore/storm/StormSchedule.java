package net.solvetro.cttscore.storm;

import java.util.Random;

/**
 * Storm schedule with no Minecraft dependencies. Models a recurring incident:
 *
 *   GRACE -> WARNING -> ACTIVE -> IDLE -> WARNING -> ACTIVE -> ...
 *
 * One tick() call = one second. The interval between storms is jittered.
 */
public final class StormSchedule {

    /**
     * With the defaults, the first storm starts 80 min after world creation and its warning comes
     * at 79 min.
     */
    public static final int GRACE_SECONDS = 80 * 60;   // 80 min grace on a new world
    public static final int STORM_SECONDS = 5 * 60;    // storm lasts 5 min
    public static final int INTERVAL_BASE_SECONDS = 30 * 60; // 30 min between storms
    /**
     * The interval is drawn from [1440, 2160) seconds.
     */
    public static final double INTERVAL_JITTER = 0.2;  // ±20%
    public static final int WARN_LEAD_SECONDS = 60;    // 1 min warning

    public enum Event { NONE, WARN, START, END }

    private final Random random;

    private StormPhase phase = StormPhase.GRACE;
    private int countdownSec = GRACE_SECONDS; // seconds until the next transition
    private int remainingSec = 0;             // seconds left on the active storm
    private boolean warned = false;           // warning already broadcast this cycle
    private HazardType type = HazardType.SAND; // type drawn for the current cycle
    private boolean typePinned = false;       // set by a commanded forceNow

    public StormSchedule(Random random) {
        this.random = random;
    }

    public StormPhase getPhase() {
        return phase;
    }

    public HazardType getType() {
        return type;
    }

    /** The hazard currently hitting the world, or null when clear. */
    public HazardType activeType() {
        return phase == StormPhase.ACTIVE ? type : null;
    }

    public boolean isActive() {
        return phase == StormPhase.ACTIVE;
    }

    /** Seconds until the active storm ends, else seconds until the next storm. */
    public int secondsLeft() {
        return phase == StormPhase.ACTIVE ? remainingSec : countdownSec;
    }

    public Event tick() {
        if (phase == StormPhase.ACTIVE) {
            remainingSec--;
            // A value already at or below 0, for example from a save, ends the storm on this tick.
            if (remainingSec <= 0) {
                phase = StormPhase.IDLE;
                countdownSec = nextInterval();
                remainingSec = 0;
                warned = false;
                typePinned = false; // back to a fresh, random cycle
                return Event.END;
            }
            return Event.NONE;
        }

        // GRACE, IDLE or WARNING: ticking toward the next storm
        countdownSec--;

        // A warning needs at least one second left. If the countdown starts at or below the lead,
        // the warning fires at once, one or more seconds before START.
        if (!warned && countdownSec <= WARN_LEAD_SECONDS && countdownSec > 0) {
            phase = StormPhase.WARNING;
            warned = true;
            drawType(); // roll what kind of hazard is warned about
            return Event.WARN;
        }

        if (countdownSec <= 0) {
            // A countdown that goes straight to 0, for example forceNow(1), skips WARN, so the
            // type is rolled here instead.
            if (!warned) drawType(); // warning was skipped
            phase = StormPhase.ACTIVE;
            remainingSec = STORM_SECONDS;
            return Event.START;
        }

        return Event.NONE;
    }

    /**
     * Start a hazard in {@code delaySec} seconds. The warning then fires
     * {@link #WARN_LEAD_SECONDS} before START. A non-null {@code forced} type
     * is kept until the storm ends; null rolls a random type at the warning.
     */
    public void forceNow(int delaySec, HazardType forced) {
        phase = StormPhase.IDLE;
        // A delay below 1 is raised to 1, so START fires on the next tick and no warning is given.
        countdownSec = Math.max(1, delaySec);
        remainingSec = 0;
        warned = false;
        if (forced != null) {
            type = forced;
            typePinned = true;
        } else {
            typePinned = false;
        }
    }

    /** Stop a running hazard on the next tick; the schedule resets to a fresh cycle. */
    public void stop() {
        if (phase == StormPhase.ACTIVE) {
            remainingSec = 1; // ends on the very next tick -> Event.END
        }
    }

    // Re-hydrate from persisted data
    public void restore(int phaseOrdinal, int countdownSec, int remainingSec, boolean warned, int typeOrdinal) {
        StormPhase[] phases = StormPhase.values();
        // floorMod maps any stored value onto a valid phase instead of throwing.
        this.phase = phases[Math.floorMod(phaseOrdinal, phases.length)];
        this.countdownSec = countdownSec;
        this.remainingSec = remainingSec;
        this.warned = warned;
        this.type = HazardType.byOrdinal(typeOrdinal);
        // A forced type is not saved. After a reload, a pending warning rolls a random type.
        this.typePinned = false;
    }

    public int countdownSec() {
        return countdownSec;
    }

    public int remainingSec() {
        return remainingSec;
    }

    public boolean warned() {
        return warned;
    }

    private void drawType() {
        if (!typePinned) {
            type = HazardType.random(random);
        }
    }

    private int nextInterval() {
        double jitter = (random.nextDouble() * 2.0 - 1.0) * INTERVAL_JITTER;
        // Example: nextDouble 0.75 gives jitter 0.1, and floor(1800 × 1.1) = 1980 s.
        return (int) Math.floor(INTERVAL_BASE_SECONDS * (1.0 + jitter));
    }
}
