// Stand-in for Minecraft's MapColor (the real one cannot be had here): a block's colour on maps.
package net.minecraft.world.level.material;

public record MapColor(int id, int col) {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor METAL = new MapColor(6, 0xA7A7A7);
    public static final MapColor COLOR_PURPLE = new MapColor(24, 0x7F3FB2);
}
