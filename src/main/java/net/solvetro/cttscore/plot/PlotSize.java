package net.solvetro.cttscore.plot;

/**
 * Plot tiers and their extents. {@link #offset} shifts the plot centre on
 * both axes.
 */
public enum PlotSize {
    /**
     * Radius is chunks*8 - 1 and depth chunks*6 (MEDIUM: 23 and 18). Odd chunk counts take offset
     * 8, moving the centre from a chunk corner to a chunk middle.
     */
    SMALL(/* chunks */ 2, /* radius */ 15, /* depth */ 12, /* offset */ 0),
    MEDIUM(3, 23, 18, 8),
    LARGE(4, 31, 24, 0),
    XLARGE(5, 39, 30, 8);

    public final int chunks;
    public final int radius;
    public final int depth;
    public final int offset;

    PlotSize(int chunks, int radius, int depth, int offset) {
        this.chunks = chunks;
        this.radius = radius;
        this.depth = depth;
        this.offset = offset;
    }
}
