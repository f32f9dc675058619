package net.solvetro.cttscore.storm;

/** Client-side mirror of the current storm state, kept fresh by StormStatePacket. */
public final class ClientStormState {

    private ClientStormState() {}

    /**
     * Stays null until the first StormStatePacket arrives, so readers must handle the case with no
     * phase yet.
     */
    public static volatile StormPhase phase = null;
    public static volatile int secondsLeft = 0;
    public static volatile HazardType type = HazardType.SAND;

    /**
     * The three fields are written one by one with no lock. A reader on another thread may briefly
     * see a mix of old and new values.
     */
    public static void set(StormPhase newPhase, int newSecondsLeft, HazardType newType) {
        phase = newPhase;
        secondsLeft = newSecondsLeft;
        type = newType;
    }
}
