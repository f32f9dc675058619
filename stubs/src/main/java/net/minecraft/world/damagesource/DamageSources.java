// Stand-in for Minecraft's DamageSources (the real one cannot be had here): the damage kinds a level hands out.
package net.minecraft.world.damagesource;

public final class DamageSources {
    public DamageSource magic() { return new DamageSource("magic"); }
}
