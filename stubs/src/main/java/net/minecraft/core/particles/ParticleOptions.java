// Stand-in for Minecraft's ParticleOptions (the real one cannot be had here): what a particle is spawned with.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
