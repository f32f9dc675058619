// Stand-in for Minecraft's EndTag (the real one cannot be had here): the payload-less tag that ends a compound.
package net.minecraft.nbt;

import java.io.DataOutput;

public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
    }

    @Override public byte getId() { return TAG_END; }
    @Override public EndTag copy() { return this; }
    @Override public String getAsString() { return toString(); }
    @Override public void write(DataOutput out) { }
    @Override public String toString() { return "END"; }
}
