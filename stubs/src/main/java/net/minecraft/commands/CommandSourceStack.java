// Stand-in for Minecraft's CommandSourceStack (the real one cannot be had here): who runs a command, with what permission, and where its feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import consolehost.Console;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permission;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permission, boolean silent) {
        this.server = server;
        this.entity = entity;
        this.permission = permission;
        this.silent = silent;
    }

    public boolean hasPermission(int level) { return permission >= level; }
    public MinecraftServer getServer() { return server; }
    public Entity getEntity() { return entity; }
    public ServerLevel getLevel() { return entity != null ? (ServerLevel) entity.level() : server.overworld(); }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(server, entity, permission, true);
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        // The allowLogging flag is ignored; Minecraft also sends logged feedback to operators and
        // the server log.
        if (!silent) tell(message.get());
    }

    public void sendFailure(Component message) {
        // Flattening to text drops the message's own styling, which Minecraft keeps under the red.
        if (!silent) tell(Component.literal("§c" + message.getString()));
    }

    private void tell(Component message) {
        if (entity instanceof ServerPlayer sp) sp.sendSystemMessage(message);
        else Console.println("[server] " + ChatFormatting.stripFormatting(message.getString()));
    }
}
