// Stand-in for Minecraft's numeric tags (the real one cannot be had here): one immutable NBT byte, short, int, long, float or double, by type id.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record NumericTag(byte id, Number value) implements Tag {
    // Converts the value to the Java type of the id.
    public NumericTag {
        value = switch (id) {
            case TAG_BYTE -> value.byteValue();
            case TAG_SHORT -> value.shortValue();
            case TAG_INT -> value.intValue();
            case TAG_LONG -> value.longValue();
            case TAG_FLOAT -> value.floatValue();
            case TAG_DOUBLE -> value.doubleValue();
            default -> throw new IllegalArgumentException("Not a numeric tag type: " + id);
        };
    }

    // Like the game, float and double round down when read as integers.
    public int getAsInt() { return id >= TAG_FLOAT ? (int) Math.floor(value.doubleValue()) : value.intValue(); }
    public long getAsLong() { return id >= TAG_FLOAT ? (long) Math.floor(value.doubleValue()) : value.longValue(); }
    public byte getAsByte() { return (byte) getAsInt(); }
    public double getAsDouble() { return value.doubleValue(); }
    @Override public byte getId() { return id; }
    @Override public NumericTag copy() { return this; }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (id) {
            case TAG_BYTE -> out.writeByte(value.intValue());
            case TAG_SHORT -> out.writeShort(value.intValue());
            case TAG_INT -> out.writeInt(value.intValue());
            case TAG_LONG -> out.writeLong(value.longValue());
            case TAG_FLOAT -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    @Override public String toString() { return value + "bs Lfd".substring(id - 1, id).trim(); }
}
