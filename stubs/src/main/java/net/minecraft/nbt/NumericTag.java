// Stand-in for Minecraft's NumericTag (the real one cannot be had here): base of the numeric NBT tags with widening/narrowing accessors.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract int getAsInt();

    public abstract long getAsLong();

    public abstract double getAsDouble();

    public abstract float getAsFloat();

    public abstract byte getAsByte();

    public abstract short getAsShort();

    public abstract Number getAsNumber();

    @Override
    public String getAsString() {
        return toString();
    }
}
