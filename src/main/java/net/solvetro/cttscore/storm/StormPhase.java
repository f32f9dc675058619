/*
 * Storm cycle phases; saved and synced by ordinal, so order matters.
 */
package net.solvetro.cttscore.storm;

public enum StormPhase {
    GRACE,
    IDLE,
    WARNING,
    ACTIVE
}
