// Stand-in for Minecraft's ServerPlayer (the real one cannot be had here): the server's player: chat printed to the console, teleports, menus, death and respawn.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;
import consolehost.Console;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private int permissionLevel;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level; }

    public void setPermissionLevel(int level) { this.permissionLevel = level; }


    public void teleportTo(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        // Only repoints level and sets position and rotation, unlike Minecraft, which also moves
        // the player between the levels' entity lists and informs the client.
        this.level = target;
        setPos(x, y, z);
        setRot(yRot, xRot);
    }

    @Override
    public void sendSystemMessage(Component message) {
        // Prints the plain text to the console instead of sending a chat packet.
        Console.println("[to " + getGameProfile().getName() + "] " + ChatFormatting.stripFormatting(message.getString()));
    }

    @Override
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        serverLevel().soundsPlayed++;
    }

    @Override
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel, false);
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        containerMenu = menu;
        Minecraft.getInstance().openMenuFromServer(this, menu, buf.toByteArray(), provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        super.closeContainer();
        Minecraft.getInstance().closeMenuFromServer(this);
    }

    /** Dies and respawns at the overworld spawn with full health, no effects and only the attachments copied on death. */
    @Override
    protected void die(DamageSource source) {
        // Respawns at once at overworld 0.5, 64, 0.5, while in Minecraft the player stays dead
        // until the client asks to respawn.
        Console.println("[host] " + getGameProfile().getName() + " died (" + source.type() + ") and respawns");
        removeAllEffects();
        attachments().keySet().removeIf(type -> !type.copyOnDeath());
        setHealth(MAX_HEALTH);
        teleportTo(server.overworld(), 0.5, 64, 0.5, getYRot(), getXRot());
    }
}
