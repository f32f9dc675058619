package net.solvetro.cttscore.client;

import net.solvetro.cttscore.registry.CttsEffects;
import net.solvetro.cttscore.registry.CttsParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Spawns a rain of {@link CttsParticles#ACID_DROP acid drops} in a square
 * volume around the local player while they have the acid burn effect.
 *
 * Drops are only spawned at positions where {@link ClientLevel#canSeeSky}
 * holds. Counts scale with the particle setting: DECREASED halves the spawn
 * density and MINIMAL reduces it further.
 */
public final class AcidRainParticles {

    /**
     * This is the attempt count at ALL particle settings. Attempts without sky access are skipped,
     * so fewer drops actually appear under cover.
     */
    private static final int DROPS_PER_TICK = 45;
    private static final int RADIUS = 14;
    private static final int SPAWN_HEIGHT_MIN = 5;
    private static final int SPAWN_HEIGHT_SPAN = 8;

    private AcidRainParticles() {}

    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        ClientLevel level = mc.level;
        // Spawning stops while paused, and also before a world or player exists, such as on the
        // title screen.
        if (player == null || level == null || mc.isPaused()) return;
        if (!player.hasEffect(CttsEffects.ACID_BURN)) return;

        int count = scaledCount(mc);
        RandomSource random = level.random;
        BlockPos origin = player.blockPosition();
        for (int i = 0; i < count; i++) {
            // nextInt(2R+1)-R gives -14..14 inclusive, a 29x29 column grid centred on the player.
            int dx = random.nextInt(RADIUS * 2 + 1) - RADIUS;
            int dz = random.nextInt(RADIUS * 2 + 1) - RADIUS;
            // Drops start 5 to 12 blocks above the player's feet, because nextInt(8) yields 0..7.
            int dy = SPAWN_HEIGHT_MIN + random.nextInt(SPAWN_HEIGHT_SPAN);
            BlockPos pos = origin.offset(dx, dy, dz);
            // No sky exposure, no rain.
            if (!level.canSeeSky(pos)) continue;
            level.addParticle(
                    CttsParticles.ACID_DROP.get(),
                    pos.getX() + random.nextDouble(),
                    pos.getY() + random.nextDouble(),
                    pos.getZ() + random.nextDouble(),
                    0.0,
                    0.0,
                    0.0);
        }
    }

    /**
     * DECREASED gives 45/2 = 22 through integer division. MINIMAL is a fixed 7 that does not
     * follow DROPS_PER_TICK.
     */
    private static int scaledCount(Minecraft mc) {
        return switch (mc.options.particles().get()) {
            case ALL -> DROPS_PER_TICK;
            case DECREASED -> DROPS_PER_TICK / 2;
            case MINIMAL -> 7;
        };
    }
}
