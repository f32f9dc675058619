// Stand-in for Minecraft's ListTag (the real one cannot be had here): a mutable NBT list whose elements all share one tag type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public ListTag() {
    }

    /** Element tag type, TAG_END while the list is empty. */
    public byte getElementType() {
        return type;
    }

    // Accepts the tag's type, or adopts it while no type is set (or it is the only element being replaced).
    private void checkType(Tag tag, boolean replacingOnly) {
        byte id = tag.getId();
        if (id == TAG_END) throw new UnsupportedOperationException("Cannot add an end tag to a list");
        if (type == TAG_END || replacingOnly) type = id;
        else if (type != id) {
            throw new UnsupportedOperationException("Trying to add tag of type " + id + " to list of " + type);
        }
    }

    @Override
    public void add(int index, Tag tag) {
        checkType(tag, false);
        list.add(index, tag);
    }

    @Override
    public Tag set(int index, Tag tag) {
        list.get(index); // bounds check before touching the type
        checkType(tag, list.size() == 1);
        return list.set(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) type = TAG_END;
        return old;
    }

    @Override
    public void clear() {
        list.clear();
        type = TAG_END;
    }

    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }

    private Tag at(int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public CompoundTag getCompound(int index) {
        return at(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public int getInt(int index) {
        return at(index) instanceof IntTag t ? t.getAsInt() : 0;
    }

    public double getDouble(int index) {
        return at(index) instanceof DoubleTag t ? t.getAsDouble() : 0.0;
    }

    /** The text of a string element, the SNBT form of another element, "" when out of range. */
    public String getString(int index) {
        Tag t = at(index);
        return t == null ? "" : t.getAsString();
    }

    @Override public byte getId() { return TAG_LIST; }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.list.add(t.copy());
        copy.type = type;
        return copy;
    }

    @Override public String getAsString() { return toString(); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    @Override public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }
    @Override public int hashCode() { return list.hashCode(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) sb.append(i == 0 ? "" : ",").append(list.get(i));
        return sb.append(']').toString();
    }
}
