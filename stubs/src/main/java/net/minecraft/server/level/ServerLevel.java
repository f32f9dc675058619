// Stand-in for Minecraft's ServerLevel (the real one cannot be had here): a server dimension: ticks time, weather and block entities; saved data; counted sounds and particles; structure starts.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<StructureStart> structureStarts = new ArrayList<>();
    public int soundsPlayed;
    public int particlesSent;

    public record StructureStart(ResourceLocation tag, BlockPos pos) {}

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataDir) {
        super(dimension, new Storage(), false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataDir);
    }

    /** The client's view of this level shares its storage. */
    public Storage storage() { return storage; }

    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public StructureTemplateManager getStructureManager() { return server.getStructureManager(); }
    public RandomSource getRandom() { return random; }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : server.getPlayerList().getPlayers()) if (p.level() == this) out.add(p);
        return out;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only counts the call here, while Minecraft sends a sound packet to nearby players.
        soundsPlayed++;
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // Adds the requested count and returns it, whereas Minecraft sends a packet to each player
        // in range and returns how many players got one.
        particlesSent += count;
        return count;
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        storage.levelData.setWeather(clearTime, weatherTime, raining, thundering);
    }

    public void addStructureStart(ResourceLocation tag, BlockPos pos) {
        structureStarts.add(new StructureStart(tag, pos));
    }

    /** The nearest start of a structure with the tag, within radius chunks of pos, or null. */
    public BlockPos findNearestMapStructure(TagKey<Structure> tag, BlockPos pos, int radius, boolean skipKnown) {
        BlockPos best = null;
        long bestDist = Long.MAX_VALUE;
        for (StructureStart s : structureStarts) {
            if (!s.tag().equals(tag.location())) continue;
            int dcx = Math.abs((s.pos().getX() >> 4) - (pos.getX() >> 4));
            int dcz = Math.abs((s.pos().getZ() >> 4) - (pos.getZ() >> 4));
            if (Math.max(dcx, dcz) > radius) continue;
            long dx = s.pos().getX() - pos.getX(), dz = s.pos().getZ() - pos.getZ();
            if (dx * dx + dz * dz < bestDist) {
                bestDist = dx * dx + dz * dz;
                best = s.pos();
            }
        }
        return best;
    }

    /** One game tick of the level: time and weather, then every block entity's ticker. */
    public void tick() {
        // Only level data and block entities tick here, with no entities or chunks as in
        // Minecraft.
        storage.levelData.tick();
        for (BlockEntity be : blockEntities()) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock eb)) continue;
            tickOne(eb, be, be.getType());
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickOne(EntityBlock block, BlockEntity be, BlockEntityType<T> type) {
        BlockEntityTicker<T> ticker = block.getTicker(this, be.getBlockState(), type);
        if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), (T) be);
    }
}
