// Stand-in for NeoForge's PacketDistributor (the real one cannot be had here): encodes a payload with its stream codec to bytes, decodes it and runs the other side's handler.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    /** Reaches the one client of the console host when it plays as this player. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        Minecraft mc = Minecraft.getInstance();
        // Other players get nothing in this stub. NeoForge sends the payload over that player's
        // connection.
        if (mc.serverPlayer() != player || mc.player == null) return;
        deliver(PayloadRegistrar.TO_CLIENT.get(payload.type().id()), payload, mc.player);
        for (CustomPacketPayload p : more) deliver(PayloadRegistrar.TO_CLIENT.get(p.type().id()), p, mc.player);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        ServerPlayer player = Minecraft.getInstance().serverPlayer();
        if (player == null) return;
        deliver(PayloadRegistrar.TO_SERVER.get(payload.type().id()), payload, player);
        for (CustomPacketPayload p : more) deliver(PayloadRegistrar.TO_SERVER.get(p.type().id()), p, player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> reg, CustomPacketPayload payload, Player receiver) {
        if (reg == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        reg.codec().encode(out, (T) payload);
        T decoded = reg.codec().decode(new RegistryFriendlyByteBuf(out.toByteArray()));
        reg.handler().handle(decoded, () -> receiver);
    }
}
