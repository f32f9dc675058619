package net.solvetro.cttscore.radiation;

import net.minecraft.server.level.ServerPlayer;

/**
 * Server-safe shim that absorbs a radiation/acid damage tick into the first
 * equipped charm, via {@link CuriosBackend}.
 *
 * <p>The guarded {@link Throwable} catch in the wrappers below means that if
 * Curios is missing or the bridge breaks, {@code absorb} and {@code repair}
 * fall back to "no charm present" (i.e. the player always takes full damage)
 * rather than throwing, and Curios is not tried again.
 */
public final class CharmAbsorption {
    private CharmAbsorption() {}

    /**
     * Latches on any Throwable, including errors thrown inside Curios, and is reset only by a
     * restart.
     */
    private static boolean curiosMissing = false;

    /**
     * If the player has at least one charm in the radiation slot, damage
     * that one and return {@code true}. Otherwise {@code false}.
     */
    public static boolean tryAbsorb(ServerPlayer player) {
        if (curiosMissing) return false;
        try {
            // Returning false makes the caller deal the damage.
            return CuriosBackend.absorb(player);
        } catch (Throwable t) {
            curiosMissing = true;
            return false;
        }
    }

    /** Restore up to {@code amount} durability on the first matching charm. */
    public static void repair(ServerPlayer player, int amount) {
        if (curiosMissing) return;
        try {
            CuriosBackend.repairFirstCharm(player, amount);
        } catch (Throwable t) {
            curiosMissing = true;
        }
    }
}
