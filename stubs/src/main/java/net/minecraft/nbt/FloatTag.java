// Stand-in for Minecraft's FloatTag (the real one cannot be had here): an immutable NBT float.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) {
        this.data = data;
    }

    public static FloatTag valueOf(float v) {
        return new FloatTag(v);
    }

    @Override public byte getId() { return TAG_FLOAT; }
    @Override public FloatTag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeFloat(data); }
    @Override public int getAsInt() { return (int) Math.floor(data); }
    @Override public long getAsLong() { return (long) Math.floor(data); }
    @Override public double getAsDouble() { return data; }
    @Override public float getAsFloat() { return data; }
    @Override public byte getAsByte() { return (byte) getAsInt(); }
    @Override public short getAsShort() { return (short) getAsInt(); }
    @Override public Number getAsNumber() { return data; }
    @Override public boolean equals(Object o) { return o instanceof FloatTag t && Float.compare(t.data, data) == 0; }
    @Override public int hashCode() { return Float.hashCode(data); }
    @Override public String toString() { return data + "f"; }
}
