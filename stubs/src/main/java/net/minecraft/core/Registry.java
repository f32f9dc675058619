// Stand-in for Minecraft's Registry (the real one cannot be had here): ids to values with one holder each, plus aliases from old ids.
package net.minecraft.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, ResourceLocation> aliases = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Registration is accepted at any time here, because this stub never freezes its registries,
     * whereas the game rejects new entries once a registry is frozen.
     */
    public Holder.Reference<T> register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }

    public void addAlias(ResourceLocation from, ResourceLocation to) {
        aliases.put(from, to);
    }

    private ResourceLocation resolve(ResourceLocation id) {
        return byId.containsKey(id) ? id : aliases.getOrDefault(id, id);
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> ref = byId.get(resolve(id));
        return ref == null ? null : ref.value();
    }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(resolve(id)); }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(resolve(id)));
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return getHolder(key.location());
    }

    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
    public Iterable<Holder.Reference<T>> holders() { return byId.values(); }
}
