// Stand-in for Minecraft's LodestoneTracker (the real one cannot be had here): the compass target component.
package net.minecraft.world.item.component;

import java.util.Optional;

import net.minecraft.core.GlobalPos;

public record LodestoneTracker(Optional<GlobalPos> target, boolean tracked) {}
