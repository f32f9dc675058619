// Stand-in for Minecraft's LevelResource (the real one cannot be had here): a named place inside the world folder.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource ROOT = new LevelResource(".");
    public static final LevelResource PLAYER_DATA_DIR = new LevelResource("playerdata");
    public static final LevelResource GENERATED_DIR = new LevelResource("generated");

    public String getId() { return id; }
}
