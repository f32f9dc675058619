// Stand-in for Minecraft's MinecraftServer (the real one cannot be had here): the overworld and the pack's ctts:hub level, players, commands and the game tick.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final StructureTemplateManager structureManager;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.structureManager = new StructureTemplateManager(worldDir.resolve("generated"));
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldDir.resolve("data")));
        ResourceKey<Level> hub = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("ctts:hub"));
        levels.put(hub, new ServerLevel(this, hub, worldDir.resolve("dimensions/ctts/hub/data")));
        Path levelDat = worldDir.resolve("level.dat");
        try {
            if (Files.exists(levelDat)) {
                CompoundTag data = NbtIo.readCompressed(levelDat, NbtAccounter.unlimitedHeap()).getCompound("Data");
                // Each level here loads its own copy of the saved Data, and saveAll writes back
                // only the overworld's, while in Minecraft the other dimensions read time and
                // weather through the overworld's data.
                for (ServerLevel level : levels.values()) level.storage().levelData.load(data);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return new ArrayList<>(levels.values()); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public StructureTemplateManager getStructureManager() { return structureManager; }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.getId()).normalize();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4, false);
    }

    /** One game tick: levels (time, weather, block entities), then players, then the tick event. */
    public void tickServer() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : getAllLevels()) level.tick();
        List<ServerPlayer> players = new ArrayList<>(playerList.getPlayers());
        for (ServerPlayer player : players) {
            player.tick();
            if (player.containerMenu != null && !player.containerMenu.stillValid(player)) player.closeContainer();
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public void saveAll() {
        for (ServerLevel level : getAllLevels()) level.getDataStorage().save();
        CompoundTag root = new CompoundTag();
        root.put("Data", overworld().storage().levelData.save(new CompoundTag()));
        try {
            NbtIo.writeCompressed(root, worldDir.resolve("level.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
