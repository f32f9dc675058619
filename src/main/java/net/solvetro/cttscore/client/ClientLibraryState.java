/*
 * Holds the last library pool and bonus for client code to read; volatile fields make values
 * written by the network handler visible to the render thread.
 */
package net.solvetro.cttscore.client;

import java.util.List;

import net.solvetro.cttscore.network.LibrarySyncPacket;

/** Client-side cache of the open library menu's pool + bonus. */
public final class ClientLibraryState {
    private ClientLibraryState() {}

    public static volatile List<LibrarySyncPacket.Entry> pool = List.of();
    public static volatile int bonus = 0;

    public static void set(List<LibrarySyncPacket.Entry> newPool, int newBonus) {
        pool = newPool;
        bonus = newBonus;
    }
}
