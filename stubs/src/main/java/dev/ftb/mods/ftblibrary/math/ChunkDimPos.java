// Stand-in for FTB Library's ChunkDimPos (the real one cannot be had here): a chunk position in a dimension.
package dev.ftb.mods.ftblibrary.math;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record ChunkDimPos(ResourceKey<Level> dimension, int x, int z) {
    @Override public String toString() { return dimension.location() + " " + x + " " + z; }
}
