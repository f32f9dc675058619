/*
 * Draws one status line with a translucent backing box from the static ClientStormState fields on
 * every frame. Nothing is drawn while the phase is null, the GUI is hidden or there is no player.
 * The phase picks the message; WARNING and ACTIVE also switch wording on whether the type is ACID,
 * and secondsLeft is formatted as a countdown. The configured anchor and X/Y offsets then position
 * it.
 */
package net.solvetro.cttscore.client;

import net.solvetro.cttscore.config.CttsClientConfig;
import net.solvetro.cttscore.storm.ClientStormState;
import net.solvetro.cttscore.storm.HazardType;
import net.solvetro.cttscore.storm.StormPhase;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.network.chat.Component;

/**
 * Draws the storm/hazard status line on screen. Position and anchor are configurable
 * (see {@link CttsClientConfig}); rendered from {@link ClientStormState} each frame.
 */
public class StormHudOverlay implements LayeredDraw.Layer {

    @Override
    public void render(GuiGraphics g, DeltaTracker delta) {
        StormPhase phase = ClientStormState.phase;
        if (phase == null) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.options.hideGui || mc.player == null) return;

        // Any type other than ACID, including null, selects the sandstorm wording.
        boolean acid = ClientStormState.type == HazardType.ACID;
        String text = switch (phase) {
            case GRACE -> "§7Zone calme";
            case IDLE -> "§b⚡ Prochain incident: " + fmt(ClientStormState.secondsLeft);
            case WARNING -> acid
                    ? "§e☣ Pluie acide imminente: " + fmt(ClientStormState.secondsLeft)
                    : "§e⚠ Tempête de sable imminente: " + fmt(ClientStormState.secondsLeft);
            case ACTIVE -> acid
                    ? "§2☣ PLUIE ACIDE: " + fmt(ClientStormState.secondsLeft)
                    : "§4⚡ TEMPÊTE DE SABLE: " + fmt(ClientStormState.secondsLeft);
        };
        Component c = Component.literal(text);
        int textWidth = mc.font.width(c);

        int sw = g.guiWidth();
        int sh = g.guiHeight();
        // Offsets push inward from the anchored edges; for the centre anchors ox shifts the text
        // sideways from centre.
        int ox = CttsClientConfig.STORM_HUD_X.get();
        int oy = CttsClientConfig.STORM_HUD_Y.get();

        int x;
        int y;
        switch (CttsClientConfig.STORM_HUD_ANCHOR.get()) {
            case TOP_LEFT -> { x = ox; y = oy; }
            case TOP_RIGHT -> { x = sw - textWidth - ox; y = oy; }
            // With oy 0, the box bottom (y + 10) lands 2px above the screen edge.
            case BOTTOM_LEFT -> { x = ox; y = sh - 12 - oy; }
            case BOTTOM_RIGHT -> { x = sw - textWidth - ox; y = sh - 12 - oy; }
            case TOP_CENTER -> { x = (sw - textWidth) / 2 + ox; y = oy; }
            case BOTTOM_CENTER -> { x = (sw - textWidth) / 2 + ox; y = sh - 12 - oy; }
            default -> { x = ox; y = oy; }
        }

        // The box extends 3px past the text on each side and from 2px above y to y + 10, at alpha
        // 0x60.
        g.fill(x - 3, y - 2, x + textWidth + 3, y + 10, 0x60000000);
        g.drawString(mc.font, c, x, y, 0xFFFFFF, true);
    }

    /**
     * Negative input shows as 00:00; 125 gives "02:05", and 3725 gives "1:02:05" once hours
     * appear.
     */
    private static String fmt(int secs) {
        if (secs < 0) secs = 0;
        int h = secs / 3600;
        int m = (secs % 3600) / 60;
        int s = secs % 60;
        return h > 0
                ? String.format("%d:%02d:%02d", h, m, s)
                : String.format("%02d:%02d", m, s);
    }
}
