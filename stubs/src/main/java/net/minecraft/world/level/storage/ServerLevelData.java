// Stand-in for Minecraft's ServerLevelData (the real one cannot be had here): the server's weather timers.
package net.minecraft.world.level.storage;

public interface ServerLevelData extends LevelData {
    int getRainTime();
    int getThunderTime();
    int getClearWeatherTime();
}
