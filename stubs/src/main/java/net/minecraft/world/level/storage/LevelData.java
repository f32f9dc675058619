// Stand-in for Minecraft's LevelData (the real one cannot be had here): time and weather of a level.
package net.minecraft.world.level.storage;

public interface LevelData {
    long getGameTime();
    boolean isRaining();
    boolean isThundering();
}
