// Stand-in for Minecraft's Structure (the real one cannot be had here): only named as the type of structure tags.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {}
