/*
 * Carries an enchantment id and a direction integer from client to server. The codec writes the id
 * and then the direction as a VarInt. On the game thread, handle drops the packet unless the
 * sender is a server player with an enchantment library menu open whose block entity exists, then
 * calls step on that block entity.
 */
package net.solvetro.cttscore.network;

import net.solvetro.cttscore.enchant.EnchantmentLibraryBlockEntity;
import net.solvetro.cttscore.enchant.EnchantmentLibraryMenu;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → server click in the enchantment library. The enchant id and
 * direction are forwarded to the block entity of the open library menu.
 */
public record ApplyEnchantPacket(ResourceLocation enchantId, int direction) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ApplyEnchantPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("cttscore", "apply_enchant"));

    /**
     * The getter pairs must follow the record constructor's parameter order, since the codec
     * passes the decoded values to the constructor in this order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ApplyEnchantPacket> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, ApplyEnchantPacket::enchantId,
            ByteBufCodecs.VAR_INT, ApplyEnchantPacket::direction,
            ApplyEnchantPacket::new);

    public Type<ApplyEnchantPacket> type() { return TYPE; }

    public static void handle(ApplyEnchantPacket pkt, IPayloadContext ctx) {
        // Work is queued onto the main thread, so the menu and block entity are not touched from
        // the network thread.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            // A packet that arrives after the library closes, or while another menu is open, is
            // ignored.
            if (!(player.containerMenu instanceof EnchantmentLibraryMenu menu)) return;
            EnchantmentLibraryBlockEntity be = menu.getBlockEntity();
            if (be == null) return;
            be.step(player, pkt.enchantId(), pkt.direction());
        });
    }
}
