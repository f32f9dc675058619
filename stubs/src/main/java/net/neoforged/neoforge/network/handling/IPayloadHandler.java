// Stand-in for NeoForge's IPayloadHandler (the real one cannot be had here): handles a received payload.
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
