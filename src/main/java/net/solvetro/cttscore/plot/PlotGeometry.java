package net.solvetro.cttscore.plot;

/**
 * Deterministic plot placement on concentric rings around the central hub.
 *
 * <pre>
 *   SLOTS_PER_RING = 8,  FIRST_RING = 128,  RING_GAP = 80 blocks
 *   idx  -> ring = idx / 8,  slot = idx % 8
 *   dist  = FIRST_RING + ring * RING_GAP
 *   angle = ((slot + (ring % 2 ? 0.5 : 0)) / 8) * 2pi
 *   cx    = round(dist * cos(angle) / 16) * 16 + offset   // chunk-quantised
 *   cz    = round(dist * sin(angle) / 16) * 16 + offset
 *   cy    = 55
 * </pre>
 */
public final class PlotGeometry {
    private PlotGeometry() {}

    public static final int SLOTS_PER_RING = 8;
    public static final int FIRST_RING = 128;
    public static final int RING_GAP = 80;
    public static final int PLOT_Y = 55;

    /** Dimension id of the hub. */
    public static final String HUB_DIMENSION = "ctts:hub";

    /** @return {cx, cz} for the given plot index and size offset. */
    public static int[] plotCoord(int idx, int offset) {
        int ring = Math.floorDiv(idx, SLOTS_PER_RING);
        int slot = Math.floorMod(idx, SLOTS_PER_RING);
        double dist = FIRST_RING + ring * RING_GAP;
        // Odd rings are turned half a slot (22.5°) so their plots sit between those of the ring
        // inside. For example, idx 9 gives ring 1, slot 1, dist 208 and angle 67.5°.
        double angle = ((slot + (ring % 2) * 0.5) / SLOTS_PER_RING) * 2.0 * Math.PI;
        // Rounding to a multiple of 16 puts the centre on a chunk corner before the offset is
        // added. For idx 9: 208*cos(67.5°)/16 = 4.97, which rounds to 5, so cx = 80. cz works out
        // to 192.
        long cx = Math.round(dist * Math.cos(angle) / 16.0) * 16 + offset;
        long cz = Math.round(dist * Math.sin(angle) / 16.0) * 16 + offset;
        return new int[] {(int) cx, (int) cz};
    }

    /**
     * Radius of a dome of base radius {@code R} and height {@code H} at
     * height {@code dy} above its base: {@code floor(R * sqrt(1-(dy/H)^2))},
     * or 0 outside the dome's height.
     */
    public static int domeRadiusAt(int radius, int dy, int height) {
        double ry = (double) dy / height;
        // Math.max stops |dy| > height from reaching sqrt of a negative number, so the result is
        // 0. For example, R=15, H=12, dy=6 gives 15*0.866, which floors to 12.
        double r = radius * Math.sqrt(Math.max(0, 1.0 - ry * ry));
        return (int) Math.floor(r);
    }

    /** Inclusive chunk-coordinate bounds {minX, maxX, minZ, maxZ} covering a square plot. */
    public static int[] chunkRange(int cx, int cz, int radius) {
        // floorDiv rounds toward negative infinity, so block -1 falls in chunk -1, not chunk 0.
        return new int[] {
            Math.floorDiv(cx - radius, 16),
            Math.floorDiv(cx + radius, 16),
            Math.floorDiv(cz - radius, 16),
            Math.floorDiv(cz + radius, 16),
        };
    }
}
