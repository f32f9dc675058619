// Stand-in for Minecraft's DimensionDataStorage (the real one cannot be had here): loads saved data on first use and writes the dirty ones back.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dataDir;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataDir) {
        this.dataDir = dataDir;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            Path file = dataDir.resolve(name + ".dat");
            if (Files.exists(file)) {
                try {
                    CompoundTag tag = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
                    // The factory's DataFixTypes is ignored here, so no data fixing runs on old
                    // files as it does in Minecraft.
                    data = factory.deserializer().apply(tag.getCompound("data"), RegistryAccess.INSTANCE);
                } catch (IOException e) {
                    throw new UncheckedIOException("Cannot read " + file, e);
                }
            } else {
                data = factory.constructor().get();
            }
            cache.put(name, data);
        }
        return (T) data;
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag root = new CompoundTag();
            root.put("data", data.save(new CompoundTag(), RegistryAccess.INSTANCE));
            // A fixed data version is written rather than the running game's.
            root.putInt("DataVersion", 3955);
            try {
                NbtIo.writeCompressed(root, dataDir.resolve(name + ".dat"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
