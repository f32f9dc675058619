// Stand-in for Blaze3D's RenderSystem (the real one cannot be had here): the blend switch and the shader colour that GuiGraphics applies to blits.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    private static final float[] SHADER_COLOR = {1f, 1f, 1f, 1f};
    /** Blending is always on when GuiGraphics draws. */
    public static void enableBlend() {}
    /**
     * Empty, unlike Blaze3D, which switches GL blending off.
     */
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r;
        SHADER_COLOR[1] = g;
        SHADER_COLOR[2] = b;
        SHADER_COLOR[3] = a;
    }

    public static float[] getShaderColor() { return SHADER_COLOR.clone(); }
}
