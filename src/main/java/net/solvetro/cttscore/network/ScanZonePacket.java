package net.solvetro.cttscore.network;

import net.solvetro.cttscore.deco.DecontaminationCoreBlockEntity;
import net.solvetro.cttscore.deco.DecontaminationMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → server press of the Scan button in the decontamination core screen. The position must
 * be that of the core whose menu the sender has open.
 */
public record ScanZonePacket(BlockPos pos) implements CustomPacketPayload {
    /**
     * The id cttscore:scan_zone must match on client and server.
     */
    public static final CustomPacketPayload.Type<ScanZonePacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("cttscore", "scan_zone"));

    /**
     * Only the position travels; the handler checks it against the open menu.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ScanZonePacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, ScanZonePacket::pos,
            ScanZonePacket::new);

    public Type<ScanZonePacket> type() { return TYPE; }

    public static void handle(ScanZonePacket pkt, IPayloadContext ctx) {
        // The scan reads and publishes block entity state, so it runs on the server main thread.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            // Any client can send any position: only the core of the menu the sender has open is
            // scanned.
            if (!(player.containerMenu instanceof DecontaminationMenu menu)) return;
            DecontaminationCoreBlockEntity be = menu.getBlockEntity();
            // A menu with no core, or one for a different core, drops the press.
            if (be == null || !be.getBlockPos().equals(pkt.pos())) return;
            // A null result means there is nothing to report; otherwise only the sender sees the
            // message.
            Component error = be.scanLens();
            if (error != null) player.sendSystemMessage(error);
        });
    }
}
