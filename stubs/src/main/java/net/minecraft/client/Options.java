// Stand-in for Minecraft's Options (the real one cannot be had here): the client options the mod reads.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);

    public OptionInstance<ParticleStatus> particles() { return particles; }
}
