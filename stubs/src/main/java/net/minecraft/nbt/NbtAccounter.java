// Stand-in for Minecraft's NbtAccounter (the real one cannot be had here): counts bytes read while decoding NBT and fails past a quota.
package net.minecraft.nbt;

public class NbtAccounter {
    private final long quota;
    private long usage;

    private NbtAccounter(long quota) { this.quota = quota; }

    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(Long.MAX_VALUE); }
    public static NbtAccounter create(long quota) { return new NbtAccounter(quota); }

    /** Adds to the count; RuntimeException once it passes the quota. */
    public void accountBytes(long bytes) {
        // Throws a plain RuntimeException; the game throws its NbtAccounterException.
        if (bytes < 0 || (usage += bytes) > quota || usage < 0) {
            throw new RuntimeException("NBT tag too big: over " + quota + " bytes");
        }
    }
}
