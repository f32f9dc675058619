// Stand-in for NeoForge's ICapabilityProvider (the real one cannot be had here): gives an object's capability for a context.
package net.neoforged.neoforge.capabilities;

public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
