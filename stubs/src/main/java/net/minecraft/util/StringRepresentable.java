// Stand-in for Minecraft's StringRepresentable (the real one cannot be had here): a value with a serialized name.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
