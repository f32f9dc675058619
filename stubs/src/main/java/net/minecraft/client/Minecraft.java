// Stand-in for Minecraft's client (the real one cannot be had here): one client in the host's process, playing as one server player: player, level, options, open screen, HUD layers, particles and menus.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class Minecraft {
    /** GUI size in GUI pixels (a 1280x720 window at GUI scale 3). */
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final Map<ResourceLocation, LayeredDraw.Layer> guiLayers = new LinkedHashMap<>();
    private final Map<ResourceKey<Level>, ClientLevel> levels = new HashMap<>();
    private ServerPlayer serverPlayer;
    private AbstractContainerMenu serverMenu;
    private AbstractContainerMenu clientMenu;
    private int ticksSinceFrame;

    public static Minecraft getInstance() { return INSTANCE; }

    /**
     * Always false in this stub, while Minecraft reports true when a pausing screen is open in
     * single player.
     */
    public boolean isPaused() { return false; }
    public ServerPlayer serverPlayer() { return serverPlayer; }
    public Map<ResourceLocation, LayeredDraw.Layer> guiLayers() { return guiLayers; }
    public AbstractContainerMenu clientMenu() { return clientMenu; }

    /** Plays as this server player from now on (null: no player, as on the title screen). */
    public void playAs(ServerPlayer sp) {
        setScreen(null);
        serverPlayer = sp;
        levels.clear();
        particleEngine.clear();
        player = null;
        level = null;
        if (sp != null) {
            level = clientLevel(sp.serverLevel());
            player = new LocalPlayer(level, sp);
        }
    }

    private ClientLevel clientLevel(ServerLevel serverLevel) {
        return levels.computeIfAbsent(serverLevel.dimension(), k -> new ClientLevel(serverLevel));
    }

    /** One client tick: follows the server player, ticks particles, copies the open menu's data. */
    public void tick() {
        ticksSinceFrame++;
        if (serverPlayer != null) {
            level = clientLevel(serverPlayer.serverLevel());
            player.sync(level);
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        particleEngine.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        syncMenuData();
    }

    /**
     * Data slots are copied straight from the server menu each tick, pairwise up to the shorter
     * list and count; Minecraft sends changed values in packets.
     */
    private void syncMenuData() {
        if (serverMenu != null && clientMenu != null) {
            List<ContainerData> from = serverMenu.getDataSlots(), to = clientMenu.getDataSlots();
            for (int i = 0; i < Math.min(from.size(), to.size()); i++) {
                for (int j = 0; j < Math.min(from.get(i).getCount(), to.get(i).getCount()); j++) to.get(i).set(j, from.get(i).get(j));
            }
        }
    }

    public void openMenuFromServer(ServerPlayer sp, AbstractContainerMenu menu, byte[] extraData, Component title) {
        if (sp != serverPlayer) return;
        AbstractContainerMenu client = menu.getType().create(menu.containerId, player.getInventory(), new RegistryFriendlyByteBuf(extraData));
        Screen s = MenuScreens.create(client, player.getInventory(), title);
        serverMenu = menu;
        clientMenu = client;
        setScreen(s);
        syncMenuData();
    }

    public void closeMenuFromServer(ServerPlayer sp) {
        if (sp != serverPlayer) return;
        serverMenu = null;
        clientMenu = null;
        setScreen(null);
    }

    /**
     * Null simply closes the screen here, while Minecraft opens the title screen when no level is
     * loaded or the death screen for a dead player.
     */
    public void setScreen(Screen s) {
        if (screen != null) screen.removed();
        screen = s;
        if (s != null) s.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /** Draws a frame: the HUD layers, then the open screen, with the mouse at (mouseX, mouseY). */
    public BufferedImage render(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        float delta = ticksSinceFrame;
        ticksSinceFrame = 0;
        DeltaTracker tracker = () -> delta;
        for (LayeredDraw.Layer layer : guiLayers.values()) layer.render(g, tracker);
        if (screen != null) screen.render(g, mouseX, mouseY, 0f);
        return g.image();
    }
}
