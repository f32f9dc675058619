package net.solvetro.cttscore.enchant;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload du DataComponent posé sur le bloc/item de la Bibliothèque.
 *
 * <p>Conserve un snapshot de la réserve (id → points bruts) : à la pose
 * de l'item, on charge ce contenu dans la BE. À la casse, on écrit la
 * réserve courante dans la copie de drop. Le joueur conserve donc ses
 * points en déplaçant le bloc.
 */
public record LibraryContents(Map<ResourceLocation, Long> pool) {

    /**
     * Saved form: a map from enchantment id to a long point total, decoded straight into the
     * record.
     */
    public static final Codec<LibraryContents> CODEC =
            Codec.unboundedMap(ResourceLocation.CODEC, Codec.LONG)
                    .xmap(LibraryContents::new, LibraryContents::pool);

    /**
     * The network form writes points as variable-length longs, and decoding rebuilds the map as a
     * HashMap.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LibraryContents> STREAM_CODEC =
            ByteBufCodecs.<RegistryFriendlyByteBuf, ResourceLocation, Long, Map<ResourceLocation, Long>>map(
                            HashMap::new, ResourceLocation.STREAM_CODEC, ByteBufCodecs.VAR_LONG)
                    .map(LibraryContents::new, LibraryContents::pool);

    /** Nombre d'enchantements distincts dans la réserve. */
    public int size() {
        return pool.size();
    }
}
