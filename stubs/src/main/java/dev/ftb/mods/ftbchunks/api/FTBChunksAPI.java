// Stand-in for the FTB Chunks API (the real one cannot be had here): a loaded claim manager with team data per player.
package dev.ftb.mods.ftbchunks.api;

public final class FTBChunksAPI {
    private FTBChunksAPI() {}

    private static final API INSTANCE = new API() {
        private final ClaimedChunkManager manager = new ClaimedChunkManager();

        @Override public boolean isManagerLoaded() { return true; }
        @Override public ClaimedChunkManager getManager() { return manager; }
    };

    public static API api() { return INSTANCE; }

    public interface API {
        boolean isManagerLoaded();
        ClaimedChunkManager getManager();
    }
}
