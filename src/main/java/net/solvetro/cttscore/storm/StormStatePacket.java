/*
 * Carries the storm phase, seconds left and hazard type from server to client as three ints. On
 * arrival it writes them into ClientStormState.
 */
package net.solvetro.cttscore.storm;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server -> client sync of storm phase, time left and hazard type. */
public record StormStatePacket(int phaseOrdinal, int secondsLeft, int typeOrdinal) implements CustomPacketPayload {

    public static final Type<StormStatePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cttscore", "storm_state"));

    /**
     * Encodes the three fields as var-ints in declaration order; both sides must use the same
     * order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, StormStatePacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, StormStatePacket::phaseOrdinal,
            ByteBufCodecs.VAR_INT, StormStatePacket::secondsLeft,
            ByteBufCodecs.VAR_INT, StormStatePacket::typeOrdinal,
            StormStatePacket::new);

    @Override
    public Type<StormStatePacket> type() {
        return TYPE;
    }

    public static void handle(StormStatePacket pkt, IPayloadContext ctx) {
        // Defers the update to the client main thread instead of running it on the network thread.
        ctx.enqueueWork(() -> {
            StormPhase[] phases = StormPhase.values();
            // floorMod wraps an out-of-range ordinal into a valid phase, so 5 with four phases
            // becomes IDLE, while an unknown type ordinal falls back to SAND.
            StormPhase phase = phases[Math.floorMod(pkt.phaseOrdinal(), phases.length)];
            ClientStormState.set(phase, pkt.secondsLeft(), HazardType.byOrdinal(pkt.typeOrdinal()));
        });
    }
}
