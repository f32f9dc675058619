// Stand-in for Minecraft's Font (the real one cannot be had here): text widths in GUI pixels, 6 per character, 9 per line.
package net.minecraft.client.gui;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return ChatFormatting.stripFormatting(text).length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
