package net.solvetro.cttscore.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A falling acid drop, spawned by {@link AcidRainParticles}. It takes a sprite from its set, falls
 * straight down and disappears when it lands or runs out of lifetime.
 */
public class AcidDropParticle extends TextureSheetParticle {

    /**
     * Forty ticks, two seconds, for a drop that never reaches the ground.
     */
    private static final int LIFETIME = 40;

    protected AcidDropParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z);
        this.xd = 0.0;
        // Already falling when spawned; gravity 0.6 speeds it up each tick, and xd and zd stay
        // zero so it drops straight.
        this.yd = -0.4;
        this.zd = 0.0;
        this.gravity = 0.6f;
        this.lifetime = LIFETIME;
        // Drawn at 60% of the default particle size.
        this.quadSize *= 0.6f;
        pickSprite(sprites);
    }

    @Override
    public void tick() {
        // super.tick moves the particle and updates onGround, so the check has to come after it.
        super.tick();
        // A drop that reached the ground is done; there is no splash.
        if (onGround) remove();
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
    }

    /** Registered for ACID_DROP in CttsClient with the sprite set from particles/acid_drop.json. */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double xSpeed, double ySpeed, double zSpeed) {
            // The speeds from the spawner are ignored; every drop starts with the same motion.
            return new AcidDropParticle(level, x, y, z, sprites);
        }
    }
}
