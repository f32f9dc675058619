package net.solvetro.cttscore.radiation;

import net.solvetro.cttscore.deco.DecoZones;
import net.solvetro.cttscore.storm.HazardType;
import net.solvetro.cttscore.storm.StormManager;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Player-tick dispatcher for the two player hazards. Active only in the
 * Overworld while the manager's current type is SAND (→ radiation) or
 * ACID (→ acid rain). Each player is ticked only when:
 *
 * <ul>
 *   <li>The current dimension is the Overworld;</li>
 *   <li>{@link StormManager} reports an active hazard;</li>
 *   <li>The player is NOT inside any deco pocket zone
 *       ({@link DecoZones#contains}).</li>
 * </ul>
 *
 * <p>Visible sandblind / acid-burn icons are only re-applied when the
 * existing entry has 40 ticks or fewer left, to keep the HUD row alive
 * without spamming packets. Movement/dig slow effects are similar, hidden.
 */
public final class HazardHandler {
    private HazardHandler() {}

    /** Duration of a re-applied hazard effect. */
    public static final int EFFECT_DURATION = 100;
    /** If the existing effect has at most this many ticks left, refresh it. */
    private static final int EFFECT_REFRESH_BELOW = 40;

    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Spectators are never exposed.
        if (player.isSpectator()) return;
        Level level = player.level();
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (!level.dimension().equals(Level.OVERWORLD)) return;

        // The storm state always comes from the overworld's storage.
        HazardType type = StormManager.get(serverLevel.getServer().overworld()).activeType();
        if (type == null) return;
        // The zone lookup runs only while a hazard is active.
        if (DecoZones.contains(level, player.getX(), player.getY(), player.getZ())) return;

        switch (type) {
            case SAND -> RadiationHandler.tickExposed(player, serverLevel);
            case ACID -> AcidRainHandler.tickExposed(player, serverLevel);
            default -> { /* other hazard types have no exposed-player effect */ }
        }
    }

    /**
     * Re-apply an effect only if it's missing or near expiry. Reduces
     * packet traffic during continuous exposure.
     */
    public static void refreshEffect(ServerPlayer player, Holder<MobEffect> effect, boolean showIcon) {
        MobEffectInstance current = player.getEffect(effect);
        // With 100-tick effects, this re-sends at most once every 60 ticks under constant
        // exposure. An effect with more than 40 ticks left from any source is kept as it is.
        if (current != null && current.getDuration() > EFFECT_REFRESH_BELOW) return;
        // Amplifier 0, not ambient, no particles; only the icon is optional.
        player.addEffect(new MobEffectInstance(
            effect, EFFECT_DURATION, 0, /*ambient*/ false, /*particles*/ false, showIcon));
    }
}
