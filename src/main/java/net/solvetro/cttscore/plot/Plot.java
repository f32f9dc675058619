package net.solvetro.cttscore.plot;

/**
 * One reserved dome plot in the hub. Slots are persisted in {@link PlotRegistry}.
 * A Plot with {@code ownerKey.isEmpty()} is free.
 *
 * <p>Use {@code TeamsBackend.ownerKey(player)} to compute {@code ownerKey}.
 *
 * <p>{@code radius} and {@code depth} store the plot's dimensions.
 */
public record Plot(int id, String ownerKey, int cx, int cy, int cz, int radius, int depth) {
    /**
     * A null owner is normalised to an empty string, so isActive and callers can use isEmpty
     * without a null check.
     */
    public Plot {
        if (ownerKey == null) ownerKey = "";
    }

    public boolean isActive() {
        return !ownerKey.isEmpty();
    }
}
