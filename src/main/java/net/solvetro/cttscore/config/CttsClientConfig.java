package net.solvetro.cttscore.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-side HUD settings. Currently only the position of the storm timer.
 */
public final class CttsClientConfig {
    public static final ModConfigSpec SPEC;

    /** Where to anchor the storm HUD. Default {@link Anchor#TOP_LEFT} clears the minimap. */
    public static final ModConfigSpec.EnumValue<Anchor> STORM_HUD_ANCHOR;
    /** Pixel offset from the anchored corner. */
    public static final ModConfigSpec.IntValue STORM_HUD_X;
    public static final ModConfigSpec.IntValue STORM_HUD_Y;

    static {
        // Everything defined between push and pop lands in the "storm_hud" section, so the keys
        // read as storm_hud.anchor and so on.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        b.push("storm_hud");
        STORM_HUD_ANCHOR = b.comment("Corner the storm timer anchors to (default TOP_LEFT avoids the top-right minimap).")
                .defineEnum("anchor", Anchor.TOP_LEFT);
        STORM_HUD_X = b.comment("Horizontal offset in pixels from the anchored corner.")
                .defineInRange("x_offset", 6, -10000, 10000);
        STORM_HUD_Y = b.comment("Vertical offset in pixels from the anchored corner.")
                .defineInRange("y_offset", 6, -10000, 10000);
        b.pop();
        SPEC = b.build();
    }

    private CttsClientConfig() {}

    /** Screen-corner anchors the storm HUD can be placed against. */
    public enum Anchor {
        /**
         * The two CENTER values anchor to an edge midpoint rather than a corner, so the X offset
         * is relative to screen centre.
         */
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_CENTER, BOTTOM_CENTER
    }
}
