// Stand-in for Minecraft's DoubleTag (the real one cannot be had here): an immutable NBT double.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {
    private final double data;

    private DoubleTag(double data) {
        this.data = data;
    }

    public static DoubleTag valueOf(double v) {
        return new DoubleTag(v);
    }

    @Override public byte getId() { return TAG_DOUBLE; }
    @Override public DoubleTag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeDouble(data); }
    @Override public int getAsInt() { return (int) Math.floor(data); }
    @Override public long getAsLong() { return (long) Math.floor(data); }
    @Override public double getAsDouble() { return data; }
    @Override public float getAsFloat() { return (float) data; }
    @Override public byte getAsByte() { return (byte) getAsInt(); }
    @Override public short getAsShort() { return (short) getAsInt(); }
    @Override public Number getAsNumber() { return data; }
    @Override public boolean equals(Object o) { return o instanceof DoubleTag t && Double.compare(t.data, data) == 0; }
    @Override public int hashCode() { return Double.hashCode(data); }
    @Override public String toString() { return data + "d"; }
}
