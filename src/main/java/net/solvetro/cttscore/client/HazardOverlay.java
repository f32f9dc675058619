package net.solvetro.cttscore.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.solvetro.cttscore.registry.CttsEffects;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;

/**
 * Full-screen sandblind effect: the {@code sandstorm_overlay} texture scrolling across the
 * screen plus the {@code hazard_vignette} border. The sand texture is 1024px wide and each
 * pass samples only a 512px window of it. Fades in/out over ticks while the effect is active.
 */
public class HazardOverlay implements LayeredDraw.Layer {

    private static final ResourceLocation SAND_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("cttscore", "textures/misc/sandstorm_overlay.png");
    private static final ResourceLocation VIGNETTE_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("cttscore", "textures/misc/hazard_vignette.png");

    // Moving sand texture is a wide strip; sample a 512px window of it.
    private static final int TEXTURE_WIDTH = 1024;
    private static final int TEXTURE_HEIGHT = 512;
    private static final int SAMPLE_WINDOW = 512;
    // Static vignette texture size.
    private static final int VIGNETTE_WIDTH = 512;
    private static final int VIGNETTE_HEIGHT = 256;

    private static final float SAND_PEAK_ALPHA = 0.85f;
    private static final float VIGNETTE_ALPHA_FACTOR = 0.9f;
    private static final float FADE_TICKS = 40f;

    private static final double SCROLL_PERIOD_MS = 6000.0; // ms for one sand wrap
    private static final double PULSE_PERIOD_MS = 900.0;
    private static final float PULSE_BASE = 0.85f;
    private static final float PULSE_AMPLITUDE = 0.15f;

    private float alpha = 0f;

    @Override
    public void render(GuiGraphics g, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) {
            // Resetting here makes the effect fade in from zero when the GUI reappears instead of
            // popping in.
            alpha = 0f;
            return;
        }

        float target = mc.player.hasEffect(CttsEffects.SANDBLIND) ? 1f : 0f;
        // Real-time ticks keep the fade at 40 ticks (about 2 seconds) even while the game is
        // paused or lagging.
        float step = delta.getRealtimeDeltaTicks() / FADE_TICKS;
        if (alpha < target) alpha = Math.min(target, alpha + step);
        else if (alpha > target) alpha = Math.max(target, alpha - step);
        // Alpha decays to exactly 0 after the effect ends, at which point nothing is drawn.
        if (alpha <= 0f) return;

        int screenWidth = g.guiWidth();
        int screenHeight = g.guiHeight();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Static vignette.
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha * SAND_PEAK_ALPHA * VIGNETTE_ALPHA_FACTOR);
        g.blit(VIGNETTE_TEXTURE, 0, 0, screenWidth, screenHeight,
                0, 0, VIGNETTE_WIDTH, VIGNETTE_HEIGHT, VIGNETTE_WIDTH, VIGNETTE_HEIGHT);

        // Scrolling sand: move a 512px sample window across the texture, with a slight pulse.
        long now = System.currentTimeMillis();
        // The offset runs 0 to 512 every 6 seconds; with a 512px window on a 1024px strip the
        // window never reads past the right edge.
        float scrollOffset = (float) ((now % (long) SCROLL_PERIOD_MS) / SCROLL_PERIOD_MS * SAMPLE_WINDOW);
        // Pulse swings between 0.70 and 1.00 with a period of about 5.65 s (2π * 900 ms).
        float pulse = PULSE_BASE + PULSE_AMPLITUDE * (float) Math.sin(now / PULSE_PERIOD_MS);
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha * SAND_PEAK_ALPHA * pulse);
        g.blit(SAND_TEXTURE, 0, 0, screenWidth, screenHeight,
                scrollOffset, 0, SAMPLE_WINDOW, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        // Shader colour is global state, so it is reset to opaque white or every later layer would
        // inherit the fade.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
