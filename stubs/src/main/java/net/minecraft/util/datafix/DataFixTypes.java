// Stand-in for Minecraft's DataFixTypes (the real one cannot be had here): the kinds of saved data a data fixer upgrades; never applied here.
package net.minecraft.util.datafix;

public enum DataFixTypes { LEVEL, PLAYER, SAVED_DATA_COMMAND_STORAGE }
