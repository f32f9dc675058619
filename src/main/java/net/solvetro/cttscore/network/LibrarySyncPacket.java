/*
 * Sends a list of id and points entries plus a bonus integer from server to client. Each entry is
 * encoded as its id followed by a VarLong. The list carries a count before its entries, and the
 * bonus follows as a VarInt. On the client's main thread, handle passes both values to
 * ClientLibraryState.
 */
package net.solvetro.cttscore.network;

import java.util.List;

import net.solvetro.cttscore.client.ClientLibraryState;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server → client push of the player's library pool and bonus.
 */
public record LibrarySyncPacket(List<LibrarySyncPacket.Entry> pool, int bonus) implements CustomPacketPayload {

    /** One row of a player's progress. */
    public record Entry(ResourceLocation id, long points) {
        /**
         * VAR_LONG keeps small point totals to a few bytes while still carrying the full long
         * range.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Entry> STREAM_CODEC = StreamCodec.composite(
                ResourceLocation.STREAM_CODEC, Entry::id,
                ByteBufCodecs.VAR_LONG, Entry::points,
                Entry::new);
    }

    public static final CustomPacketPayload.Type<LibrarySyncPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("cttscore", "library_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, LibrarySyncPacket> STREAM_CODEC = StreamCodec.composite(
            Entry.STREAM_CODEC.apply(ByteBufCodecs.list()), LibrarySyncPacket::pool,
            ByteBufCodecs.VAR_INT, LibrarySyncPacket::bonus,
            LibrarySyncPacket::new);

    public Type<LibrarySyncPacket> type() { return TYPE; }

    public static void handle(LibrarySyncPacket pkt, IPayloadContext ctx) {
        // Queued so the client state is replaced on the main thread rather than the network
        // thread.
        ctx.enqueueWork(() -> ClientLibraryState.set(pkt.pool(), pkt.bonus()));
    }
}
