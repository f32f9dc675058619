// Stand-in for Minecraft's RegistryAccess (the real one cannot be had here): the game's registries, looked up by registry key.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public final class RegistryAccess implements HolderLookup.Provider {
    /**
     * One shared instance here; in the game it comes from the server or level.
     */
    public static final RegistryAccess INSTANCE = new RegistryAccess();

    private RegistryAccess() {}

    @Override
    @SuppressWarnings("unchecked")
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry = BuiltInRegistries.byKey(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.location());
        return (HolderLookup.RegistryLookup<T>) registry;
    }
}
