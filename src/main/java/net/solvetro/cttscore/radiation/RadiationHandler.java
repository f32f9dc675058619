package net.solvetro.cttscore.radiation;

import net.solvetro.cttscore.registry.CttsAttachments;
import net.solvetro.cttscore.registry.CttsEffects;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Sand-phase exposed-player tick. Applies sandblind for the visible HUD icon
 * plus hidden slowness and mining fatigue. Damages the player periodically
 * unless anti-rad immunity is active or a charm absorbs the hit. Sand
 * particles around the player, with sound approximations of "geiger ticks"
 * and "wind through sand".
 */
public final class RadiationHandler {
    private RadiationHandler() {}

    /**
     * 1.0 damage (half a heart) per hit.
     */
    private static final int DAMAGE_PERIOD = 100;  // 5 s
    private static final int PARTICLE_PERIOD = 10;
    private static final int GEIGER_PERIOD = 40;
    private static final int WIND_PERIOD = 70;

    public static void tickExposed(ServerPlayer player, ServerLevel level) {
        double x = player.getX(), y = player.getY(), z = player.getZ();

        // Only sandblind shows an icon; slowness and mining fatigue stay hidden.
        HazardHandler.refreshEffect(player, CttsEffects.SANDBLIND, true);
        HazardHandler.refreshEffect(player, MobEffects.MOVEMENT_SLOWDOWN, false);
        HazardHandler.refreshEffect(player, MobEffects.DIG_SLOWDOWN, false);

        // Periods follow the player's own tickCount, so players are not in step.
        int t = player.tickCount;

        // Sand particles billow around the player.
        if (t % PARTICLE_PERIOD == 0) {
            level.sendParticles(ParticleTypes.ASH,
                x, y + 1.5, z, 25, 3.0, 1.0, 3.0, 0.05);
        }
        if (t % GEIGER_PERIOD == 0) {
            level.playSound(null, x, y, z,
                SoundEvents.LEVER_CLICK, SoundSource.PLAYERS, 0.3f, 2.0f);
        }
        if (t % WIND_PERIOD == 0) {
            level.playSound(null, x, y, z,
                SoundEvents.WIND_CHARGE_BURST.value(), SoundSource.WEATHER, 0.5f, 0.6f);
        }

        if (t % DAMAGE_PERIOD != 0) return;

        long immuneUntil = player.getData(CttsAttachments.RAD_IMMUNE_UNTIL.get());
        // Strictly greater, so damage resumes on the deadline tick. Immunity is checked before the
        // charm, so an immune player's charm takes no wear.
        if (immuneUntil > level.getGameTime()) return;
        if (CharmAbsorption.tryAbsorb(player)) return;

        player.hurt(level.damageSources().magic(), 1.0f);
        level.sendParticles(ParticleTypes.SOUL,
            x, y + 1.0, z, 6, 0.3, 0.3, 0.3, 0.05);
        // 60 ticks (3 s) of nausea with no particles.
        player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 60, 0, false, false));
        level.playSound(null, x, y, z,
            SoundEvents.CREEPER_PRIMED, SoundSource.PLAYERS, 0.6f, 0.7f);
    }
}
