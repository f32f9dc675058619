// Stand-in for Minecraft's MobEffectCategory (the real one cannot be had here): good, bad or neutral effects.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
