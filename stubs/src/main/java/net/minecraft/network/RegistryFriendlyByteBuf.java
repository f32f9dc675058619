// Stand-in for Minecraft's RegistryFriendlyByteBuf (the real one cannot be had here): a byte buffer that also knows the registries.
package net.minecraft.network;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf() {}

    public RegistryFriendlyByteBuf(byte[] bytes) {
        super(bytes);
    }

    /**
     * Always the global instance, while Minecraft's returns the registry access given at
     * construction.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.INSTANCE; }
}
