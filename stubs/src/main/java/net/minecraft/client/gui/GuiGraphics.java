// Stand-in for Minecraft's GuiGraphics (the real one cannot be had here): draws fills, text, texture blits, items and tooltips into an image.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    private static final java.awt.Font TEXT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);

    private final BufferedImage image;
    private final Graphics2D g;
    private int tx, ty;

    public GuiGraphics(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setFont(TEXT);
    }

    public BufferedImage image() { return image; }
    public int guiWidth() { return image.getWidth(); }
    public int guiHeight() { return image.getHeight(); }

    /** Moves the origin, as the pose stack's translate does for labels. */
    public void translate(int dx, int dy) {
        tx += dx;
        ty += dy;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setComposite(AlphaComposite.SrcOver);
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2) + tx, Math.min(y1, y2) + ty, Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    /** Draws text with § colour codes; a colour without alpha is opaque. Returns the end x. */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        // Alpha is dropped, so text is always opaque; Minecraft forces only near-zero alpha opaque
        // and blends the rest.
        int rgb = color & 0xFFFFFF;
        int cx = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                ChatFormatting f = ChatFormatting.getByCode(text.charAt(++i));
                // Bold and italic codes have no effect here, unlike Minecraft's font.
                if (f != null && f.getColor() != null) rgb = f.getColor();
                else if (f == ChatFormatting.RESET) rgb = color & 0xFFFFFF;
                continue;
            }
            g.setComposite(AlphaComposite.SrcOver);
            if (shadow) {
                g.setColor(new Color((rgb & 0xFCFCFC) >> 2));
                g.drawString(String.valueOf(c), cx + 1 + tx, y + 8 + ty);
            }
            g.setColor(new Color(rgb));
            g.drawString(String.valueOf(c), cx + tx, y + 7 + ty);
            cx += 6;
        }
        return cx;
    }

    /** A 256x256 texture region at full size. */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, width, height, u, v, width, height, 256, 256);
    }

    /** Draws the region (u, v, uWidth, vHeight) of a textureWidth x textureHeight texture into (x, y, width, height), faded by the shader colour's alpha. */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        BufferedImage tex = texture(texture);
        // Only the shader colour's alpha is used; Minecraft also tints the texture by its red,
        // green and blue.
        float alpha = Math.max(0f, Math.min(1f, RenderSystem.getShaderColor()[3]));
        // A missing texture is a flat magenta fill here, where Minecraft draws its magenta and
        // black checkered texture.
        if (tex == null) {
            fill(x, y, x + width, y + height, 0xFFF800F8);
            return;
        }
        double sx = (double) tex.getWidth() / textureWidth, sy = (double) tex.getHeight() / textureHeight;
        int su = (int) Math.round(u * sx), sv = (int) Math.round(v * sy);
        int sw = Math.max(1, (int) Math.round(uWidth * sx)), sh = Math.max(1, (int) Math.round(vHeight * sy));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        g.drawImage(tex, x + tx, y + ty, x + tx + width, y + ty + height, su, sv, su + sw, sv + sh, null);
        g.setComposite(AlphaComposite.SrcOver);
    }

    private static BufferedImage texture(ResourceLocation id) {
        return TEXTURES.computeIfAbsent(id, k -> {
            String path = "assets/" + k.getNamespace() + "/" + k.getPath();
            try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
                return in == null ? null : ImageIO.read(in);
            } catch (IOException e) {
                return null;
            }
        });
    }

    /** An item as a 16x16 square of a colour taken from its id, with its count. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        fill(x, y, x + 16, y + 16, 0xFF000000 | (stack.getItem().getId().hashCode() & 0xFFFFFF));
        if (stack.getCount() > 1) drawString(null, String.valueOf(stack.getCount()), x + 17 - 6 * String.valueOf(stack.getCount()).length(), y + 9, 0xFFFFFF, true);
    }

    /**
     * The box is not kept inside the screen and has no border, unlike Minecraft's tooltip.
     */
    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        int w = 0;
        for (Component c : lines) w = Math.max(w, font.width(c));
        int left = x + 12, top = y - 12, h = lines.size() * 10;
        fill(left - 3, top - 3, left + w + 3, top + h + 1, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) drawString(font, lines.get(i), left, top + i * 10, 0xFFFFFF, true);
    }
}
