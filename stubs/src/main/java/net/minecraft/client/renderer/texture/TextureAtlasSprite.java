// Stand-in for Minecraft's TextureAtlasSprite (the real one cannot be had here): a sprite, by texture id.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name) {}
