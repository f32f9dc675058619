// Stand-in for Minecraft's DeltaTracker (the real one cannot be had here): ticks elapsed since the last frame.
package net.minecraft.client;

public interface DeltaTracker {
    float getRealtimeDeltaTicks();

    /**
     * Always 0 in this stub, whatever the argument, while the game's tracker gives the fraction of
     * the current tick.
     */
    default float getGameTimeDeltaPartialTick(boolean runsNormally) { return 0f; }
}
