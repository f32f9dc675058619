/*
 * Lists the storm hazards and maps stored or received ordinals back to them, falling back to SAND
 * when the ordinal is out of range.
 */
package net.solvetro.cttscore.storm;

import java.util.Random;

/** Kind of hazard falling during a storm. */
public enum HazardType {
    SAND,
    ACID;

    private static final HazardType[] VALUES = values();

    public static HazardType byOrdinal(int ordinal) {
        if (ordinal < 0 || ordinal >= VALUES.length) return SAND;
        return VALUES[ordinal];
    }

    public static HazardType random(Random random) {
        return VALUES[random.nextInt(VALUES.length)];
    }
}
