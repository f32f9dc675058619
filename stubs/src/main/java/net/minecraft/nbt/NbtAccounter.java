// Stand-in for Minecraft's NbtAccounter (the real one cannot be had here): counts bytes read while decoding NBT and fails past a quota.
package net.minecraft.nbt;

public class NbtAccounter {
    private final long quota;
    private long usage;

    private NbtAccounter(long quota) {
        this.quota = quota;
    }

    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter(Long.MAX_VALUE);
    }

    public static NbtAccounter create(long quota) {
        return new NbtAccounter(quota);
    }

    /** Adds to the count; throws a RuntimeException once the count exceeds the quota. */
    public void accountBytes(long bytes) {
        if (bytes < 0) throw new IllegalArgumentException("Tried to account NBT tag with negative size: " + bytes);
        if (usage + bytes > quota || usage + bytes < 0) {
            throw new RuntimeException("Tried to read NBT tag that was too big; tried to allocate: " + usage + " + "
                    + bytes + " bytes where max allowed: " + quota);
        }
        usage += bytes;
    }
}
