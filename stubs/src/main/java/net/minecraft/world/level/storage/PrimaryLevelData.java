// Stand-in for Minecraft's PrimaryLevelData (the real one cannot be had here): game time, rain and thunder with their countdowns.
package net.minecraft.world.level.storage;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;

public class PrimaryLevelData implements ServerLevelData {
    private final Random random = new Random();
    long gameTime;
    boolean raining, thundering;
    int rainTime = 12000 + random.nextInt(168000);
    int thunderTime = 12000 + random.nextInt(168000);
    int clearWeatherTime;

    @Override public long getGameTime() { return gameTime; }
    @Override public boolean isRaining() { return raining; }
    @Override public boolean isThundering() { return thundering; }
    @Override public int getRainTime() { return rainTime; }
    @Override public int getThunderTime() { return thunderTime; }
    @Override public int getClearWeatherTime() { return clearWeatherTime; }

    public void setWeather(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.rainTime = weatherTime;
        this.thunderTime = weatherTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    /** Game time and weather, as level.dat keeps them. */
    public CompoundTag save(CompoundTag tag) {
        tag.putLong("Time", gameTime);
        tag.putBoolean("raining", raining);
        tag.putBoolean("thundering", thundering);
        tag.putInt("rainTime", rainTime);
        tag.putInt("thunderTime", thunderTime);
        tag.putInt("clearWeatherTime", clearWeatherTime);
        return tag;
    }

    public void load(CompoundTag tag) {
        gameTime = tag.getLong("Time");
        raining = tag.getBoolean("raining");
        thundering = tag.getBoolean("thundering");
        rainTime = tag.getInt("rainTime");
        thunderTime = tag.getInt("thunderTime");
        clearWeatherTime = tag.getInt("clearWeatherTime");
    }

    /** One game tick: time moves on; weather holds while clear time lasts, else flips when its countdown ends. */
    public void tick() {
        gameTime++;
        // No weather-cycle game rule is checked, and clear time leaves the countdowns untouched,
        // where Minecraft resets them so new ones are drawn.
        if (clearWeatherTime > 0) {
            clearWeatherTime--;
            raining = false;
            thundering = false;
            return;
        }
        if (rainTime > 0) {
            if (--rainTime == 0) raining = !raining;
        } else {
            rainTime = raining ? 12000 + random.nextInt(12000) : 12000 + random.nextInt(168000);
        }
        if (thunderTime > 0) {
            if (--thunderTime == 0) thundering = !thundering;
        } else {
            thunderTime = thundering ? 3600 + random.nextInt(12000) : 12000 + random.nextInt(168000);
        }
    }
}
