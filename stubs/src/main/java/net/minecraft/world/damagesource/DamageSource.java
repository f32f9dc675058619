// Stand-in for Minecraft's DamageSource (the real one cannot be had here): the kind of a hit, by name.
package net.minecraft.world.damagesource;

public record DamageSource(String type) {}
