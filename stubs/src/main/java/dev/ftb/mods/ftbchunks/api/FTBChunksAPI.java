// Stand-in for the FTB Chunks API (the real one cannot be had here): a claim manager, made anew for each server, with team data per player.
package dev.ftb.mods.ftbchunks.api;

public final class FTBChunksAPI {
    private FTBChunksAPI() {}

    private static ClaimedChunkManager manager = new ClaimedChunkManager();

    private static final API INSTANCE = new API() {
        // Always true in this stub, while FTB Chunks reports false until a server has loaded its
        // manager.
        @Override public boolean isManagerLoaded() { return true; }
        @Override public ClaimedChunkManager getManager() { return manager; }
    };

    public static API api() { return INSTANCE; }

    /** A server starts: FTB Chunks loads its manager for that world. */
    public static void startManager() {
        manager = new ClaimedChunkManager();
    }

    public interface API {
        boolean isManagerLoaded();
        ClaimedChunkManager getManager();
    }
}
