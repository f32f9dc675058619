// Stand-in for Minecraft's byte, int and long array tags (the real one cannot be had here): one NBT array tag, its values held as longs.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

// id is 7, 11 or 12 (byte, int, long array); the values (kept, not copied) must fit its element type.
public record ArrayTag(byte id, long[] values) implements Tag {
    public ArrayTag {
        if (id != 7 && id != 11 && id != 12) throw new IllegalArgumentException("Not an array type: " + id);
    }

    @Override public byte getId() { return id; }
    @Override public ArrayTag copy() { return new ArrayTag(id, values.clone()); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(values.length);
        for (long v : values) {
            if (id == TAG_BYTE_ARRAY) out.writeByte((int) v);
            else if (id == TAG_INT_ARRAY) out.writeInt((int) v);
            else out.writeLong(v);
        }
    }

    @Override public boolean equals(Object o) { return o instanceof ArrayTag a && a.id == id && Arrays.equals(a.values, values); }
    @Override public int hashCode() { return 31 * Arrays.hashCode(values) + id; }
    /**
     * Gives "[I;1, 2]"; the game prints no spaces and suffixes bytes B, longs L.
     */
    @Override public String toString() { return "[" + (id == 7 ? "B;" : id == 11 ? "I;" : "L;") + Arrays.toString(values).substring(1); }
}
