package net.solvetro.cttscore.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Tunable balance values for cttscore's machines.
 */
public final class CttsServerConfig {
    public static final ModConfigSpec SPEC;

    /** FE energy one {@code skybloom_shard} yields in the Decontamination Core. */
    public static final ModConfigSpec.IntValue SKYBLOOM_FE;
    /** FE per vanilla fuel burn tick (a fuel's FE value = burn time * this). */
    public static final ModConfigSpec.IntValue VANILLA_FE_PER_TICK;

    /** Base FE/tick a core drains while a zone is active. */
    public static final ModConfigSpec.IntValue UPKEEP_BASE;
    /** FE/tick drained per block of zone footprint (width * depth). Lower = slower fuel use. */
    public static final ModConfigSpec.DoubleValue UPKEEP_PER_BLOCK;

    /** Levels above vanilla max the library may print in super mode. */
    public static final ModConfigSpec.IntValue OVERCAP_EXTENSION;
    /** Require a seething Create blaze burner for the over-cap bonus. */
    public static final ModConfigSpec.BooleanValue OVERCAP_REQUIRES_SEETHING_BURNER;

    static {
        // Keys are grouped by push/pop into "decontamination_core" and "enchant_library" sections;
        // renaming a section breaks existing config files.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.push("decontamination_core");
        SKYBLOOM_FE = b.comment("FE energy one Skybloom Shard yields. Higher = a shard lasts longer and is worth more RF.")
                .defineInRange("skybloom_fe", 40000, 1, 1_000_000_000);
        VANILLA_FE_PER_TICK = b.comment("FE per vanilla furnace burn tick (a fuel's FE value = burn time * this).")
                .defineInRange("vanilla_fe_per_tick", 10, 0, 1_000_000);
        UPKEEP_BASE = b.comment("Base FE/tick drained from the buffer while a zone is active.")
                .defineInRange("upkeep_base", 20, 0, 1_000_000);
        UPKEEP_PER_BLOCK = b.comment("Additional FE/tick drained per block of the zone footprint (lower = slower fuel use).")
                .defineInRange("upkeep_per_block", 0.5, 0.0, 1000.0);
        b.pop();

        b.push("enchant_library");
        OVERCAP_EXTENSION = b.comment("Levels above an enchantment's vanilla max the library may print in super mode.")
                .defineInRange("overcap_extension", 1, 0, 10);
        OVERCAP_REQUIRES_SEETHING_BURNER = b
                .comment("If true, the over-cap bonus only applies when a seething Create blaze burner is on a horizontal side.")
                .define("overcap_requires_seething_burner", true);
        b.pop();

        SPEC = b.build();
    }

    private CttsServerConfig() {}
}
