// Stand-in for Minecraft's ListTag (the real one cannot be had here): a mutable NBT list whose elements all share one tag type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public byte getElementType() { return list.isEmpty() ? TAG_END : list.get(0).getId(); }

    private Tag check(Tag t) {
        if (!list.isEmpty() && t.getId() != getElementType()) {
            throw new UnsupportedOperationException("Tag type " + t.getId() + " in a list of " + getElementType());
        }
        return t;
    }

    @Override public void add(int i, Tag t) { list.add(i, check(t)); }
    @Override public Tag set(int i, Tag t) { return list.set(i, check(t)); }
    @Override public Tag remove(int i) { return list.remove(i); }
    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }

    private Tag at(int i) { return i >= 0 && i < size() ? list.get(i) : null; }

    public CompoundTag getCompound(int i) { return at(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * Any numeric element is read here, with floats rounded down. The game's list gives 0 unless
     * the element is an int tag.
     */
    public int getInt(int i) { return at(i) instanceof NumericTag n ? n.getAsInt() : 0; }

    @Override public byte getId() { return TAG_LIST; }

    @Override
    public ListTag copy() {
        ListTag c = new ListTag();
        for (Tag t : list) c.list.add(t.copy());
        return c;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(getElementType());
        out.writeInt(size());
        for (Tag t : list) t.write(out);
    }
}
