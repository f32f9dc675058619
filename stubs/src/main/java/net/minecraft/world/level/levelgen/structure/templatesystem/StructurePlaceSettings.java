// Stand-in for Minecraft's StructurePlaceSettings (the real one cannot be had here): placement settings; the defaults only (no rotation or mirror).
package net.minecraft.world.level.levelgen.structure.templatesystem;

/**
 * Holds no settings; Minecraft applies its rotation, mirror and processors.
 */
public class StructurePlaceSettings {}
