// Stand-in for Minecraft's NbtIo (the real one cannot be had here): reads and writes gzipped root compounds in the game's binary NBT format.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {}

    /** Reads a gzipped root: type 10, a name (ignored), the compound. */
    public static CompoundTag readCompressed(Path path, NbtAccounter acc) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(path))))) {
            if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag is not a compound");
            in.readUTF();
            return (CompoundTag) read(in, Tag.TAG_COMPOUND, acc, 0);
        }
    }

    /** Writes gzipped under an empty root name; creates missing parent directories. */
    public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
        // The game's writer creates no directories, so a missing parent makes the write fail with
        // an IOException there.
        Files.createDirectories(path.toAbsolutePath().getParent());
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path))))) {
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeUTF("");
            tag.write(out);
        }
    }

    // Accounting is approximate: 8 bytes a tag plus list and array lengths (a negative length fails there).
    private static Tag read(DataInput in, byte type, NbtAccounter acc, int depth) throws IOException {
        // Too deep nesting throws IOException here. The game's accounter tracks depth itself and
        // throws its own runtime exception past 512.
        if (depth > 512) throw new IOException("NBT nested deeper than 512");
        acc.accountBytes(8);
        switch (type) {
            case Tag.TAG_BYTE: return new NumericTag(type, in.readByte());
            case Tag.TAG_SHORT: return new NumericTag(type, in.readShort());
            case Tag.TAG_INT: return new NumericTag(type, in.readInt());
            case Tag.TAG_LONG: return new NumericTag(type, in.readLong());
            case Tag.TAG_FLOAT: return new NumericTag(type, in.readFloat());
            case Tag.TAG_DOUBLE: return new NumericTag(type, in.readDouble());
            case Tag.TAG_STRING: return new StringTag(in.readUTF());
            case Tag.TAG_BYTE_ARRAY, Tag.TAG_INT_ARRAY, Tag.TAG_LONG_ARRAY: {
                int n = in.readInt();
                acc.accountBytes(8L * n);
                long[] a = new long[n];
                for (int i = 0; i < n; i++) a[i] = type == Tag.TAG_BYTE_ARRAY ? in.readByte() : type == Tag.TAG_INT_ARRAY ? in.readInt() : in.readLong();
                return new ArrayTag(type, a);
            }
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                int n = in.readInt();
                acc.accountBytes(4L * n);
                if (elementType == Tag.TAG_END && n > 0) throw new IOException("Missing type on ListTag");
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(read(in, elementType, acc, depth + 1));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag c = new CompoundTag();
                for (byte t; (t = in.readByte()) != Tag.TAG_END; ) c.put(in.readUTF(), read(in, t, acc, depth + 1));
                return c;
            }
            default: throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
