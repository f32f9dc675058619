/*
 * Client-side rendering tests against a console-driven test world. Each test opens its own world
 * folder under the temporary directory, logs in an operator, and advances ticks with commands. The
 * tests check pixels of rendered frames for the storm HUD and the sand overlay, check the HUD
 * strings through a recording GuiGraphics, and count acid drop particles. ClientStormState is
 * shared static client state, so tests set or clear it directly.
 */
package net.solvetro.cttscore;

import static org.junit.jupiter.api.Assertions.*;
import static net.solvetro.cttscore.storm.StormPhase.*;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import consolehost.ConsoleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.solvetro.cttscore.client.*;
import net.solvetro.cttscore.storm.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientEffectsTest {
    @TempDir
    Path run;
    static final Minecraft MC = Minecraft.getInstance();

    /**
     * Each call uses a distinct subfolder, so the worlds and configs of different tests never mix.
     */
    ConsoleHost open(String dir) {
        ConsoleHost h = TestWorld.open(run.resolve(dir));
        h.run("login Alex op");
        return h;
    }

    /** A frame with the hazard overlay's fade reset. */
    static BufferedImage frame() {
        // The first render, with the GUI hidden, is thrown away; only the second render, with the
        // GUI shown, is returned.
        MC.options.hideGui = true;
        MC.render(0, 0);
        MC.options.hideGui = false;
        return MC.render(0, 0);
    }

    @Test
    void hudShowsOnceStateArrives() {
        ConsoleHost h = open("a");
        // With no phase, the HUD draws nothing: pixel (3, 4) stays transparent until 20 ticks let
        // the server's state arrive.
        ClientStormState.phase = null;
        assertEquals(0, frame().getRGB(3, 4));
        h.run("tick 20");
        assertEquals(0x60000000, frame().getRGB(3, 4));
    }

    @Test
    void hudTextAndAnchor() throws Exception {
        Path cfg = run.resolve("b/config/cttscore-client.toml");
        Files.createDirectories(cfg.getParent());
        // Anchors the HUD at the bottom right with offsets 10 and 4. Pixel (419, 233) must be its
        // last coloured pixel, while the pixel to its right, the pixel below it, and the default
        // top-left spot stay empty.
        Files.writeString(cfg, "[storm_hud]\nanchor = \"BOTTOM_RIGHT\"\nx_offset = 10\ny_offset = 4\n");
        open("b");
        BufferedImage i = frame();
        assertEquals(0x60000000, i.getRGB(419, 233));
        assertEquals(0, i.getRGB(420, 233) | i.getRGB(419, 234) | i.getRGB(3, 4));
        StringBuilder sb = new StringBuilder();
        // Replaces drawing with recording: each string is appended followed by '|', so the test
        // can check every line in order.
        GuiGraphics g = new GuiGraphics(9, 9) {
            @Override
            public int drawString(Font f, Component c, int x, int y, int col, boolean s) {
                sb.append(c.getString()).append('|');
                return 0;
            }
        };
        StormHudOverlay hud = new StormHudOverlay();
        // The seconds column checks the time format: 3725 becomes 1:02:05, 60 becomes 01:00, -5 is
        // clamped to 00:00, and 125 becomes 02:05. GRACE shows the calm text with no time.
        Object[][] cases = {{IDLE, 3725, "SAND"}, {WARNING, 60, "ACID"}, {ACTIVE, -5, "SAND"}, {ACTIVE, 125, "ACID"}, {GRACE, 9, "SAND"}};
        for (Object[] c : cases) {
            ClientStormState.set((StormPhase) c[0], (Integer) c[1], HazardType.valueOf((String) c[2]));
            hud.render(g, () -> 0f);
        }
        assertEquals("§b⚡ Prochain incident: 1:02:05|§e☣ Pluie acide imminente: 01:00|§4⚡ TEMPÊTE DE SABLE: 00:00|"
                + "§2☣ PLUIE ACIDE: 02:05|§7Zone calme|", sb.toString());
    }

    @Test
    void sandOverlayFadesIn() {
        ConsoleHost h = open("c");
        h.run("tick 40");
        // Before any storm, the screen-centre pixel has no overlay colour.
        assertEquals(0, MC.render(0, 0).getRGB(213, 120));
        h.run("/ctts storm now sand");
        h.run("tick 60");
        frame();
        h.run("tick 10");
        // Ten ticks into the fade, the overlay's alpha must lie strictly between 0 and 0x60.
        int a = MC.render(0, 0).getRGB(213, 120) >>> 24;
        h.run("tick 40");
        int c = MC.render(0, 0).getRGB(213, 120);
        // Forty ticks later, alpha must exceed 0x80, and red must exceed blue.
        assertTrue(a > 0 && a < 0x60 && c >>> 24 > 0x80 && (c >> 16 & 255) > (c & 255), a + " " + c);
    }

    @Test
    void acidDropsUnderOpenSkyOnly() {
        ConsoleHost h = open("d");
        h.run("/ctts storm now acid");
        h.run("tick 21");
        ParticleEngine pe = MC.particleEngine;
        assertFalse(pe.particles().isEmpty());
        assertTrue(pe.particles().stream().allMatch(AcidDropParticle.class::isInstance));
        // Roofs a 29 by 29 square at y 80 around the origin. The made() counter must then stay
        // flat for 5 ticks, meaning no drop spawns under cover.
        for (int x = -14; x <= 14; x++)
            for (int z = -14; z <= 14; z++) h.player().level().setBlock(new BlockPos(x, 80, z), ConsoleHost.state("minecraft:stone"), 3);
        int n = pe.made();
        h.run("tick 5");
        assertEquals(n, pe.made());
    }
}
