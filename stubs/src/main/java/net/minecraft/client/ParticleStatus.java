// Stand-in for Minecraft's ParticleStatus (the real one cannot be had here): the particle setting.
package net.minecraft.client;

public enum ParticleStatus { ALL, DECREASED, MINIMAL }
