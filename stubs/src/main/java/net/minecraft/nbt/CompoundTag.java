// Stand-in for Minecraft's CompoundTag (the real one cannot be had here): a mutable, insertion-ordered map of named NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;

public class CompoundTag implements Tag {
    /** Encodes a copy; decodes compound tags only (copied). */
    public static final Codec<CompoundTag> CODEC = Codec.of(CompoundTag::copy, t -> {
        if (t instanceof CompoundTag c) return c.copy();
        throw new IllegalArgumentException("Not a compound tag: " + t);
    });
    private static final NumericTag ZERO = new NumericTag(TAG_INT, 0);
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /**
     * A null tag throws NullPointerException naming the key here, whereas the game throws
     * IllegalArgumentException.
     */
    public Tag put(String key, Tag tag) { return tags.put(key, Objects.requireNonNull(tag, key)); }
    public void putBoolean(String key, boolean v) { put(key, new NumericTag(TAG_BYTE, v ? 1 : 0)); }
    public void putInt(String key, int v) { put(key, new NumericTag(TAG_INT, v)); }
    public void putLong(String key, long v) { put(key, new NumericTag(TAG_LONG, v)); }
    public void putDouble(String key, double v) { put(key, new NumericTag(TAG_DOUBLE, v)); }
    public void putString(String key, String v) { put(key, new StringTag(v)); }

    // Getters give 0 / "" / a new empty tag when the key is absent or of another type; numbers read any numeric tag.
    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : ZERO; }
    public boolean getBoolean(String key) { return num(key).getAsByte() != 0; }
    public int getInt(String key) { return num(key).getAsInt(); }
    public long getLong(String key) { return num(key).getAsLong(); }
    public double getDouble(String key) { return num(key).getAsDouble(); }
    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }

    public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }

    // Type 99 matches any numeric type.
    public boolean contains(String key, int type) {
        int t = tags.containsKey(key) ? tags.get(key).getId() : TAG_END;
        return t == type || type == 99 && t >= TAG_BYTE && t <= TAG_DOUBLE;
    }

    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    @Override public byte getId() { return TAG_COMPOUND; }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    /** Copies the other's entries in, merging nested compounds; returns this. */
    public CompoundTag merge(CompoundTag other) {
        other.tags.forEach((k, v) -> {
            if (v instanceof CompoundTag src && tags.get(k) instanceof CompoundTag dst) dst.merge(src);
            else tags.put(k, v.copy());
        });
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        // Keys are printed unquoted and unescaped here, whereas the game's output quotes keys that
        // contain characters outside its plain set.
        tags.forEach((k, v) -> j.add(k + ":" + v));
        return j.toString();
    }
}
