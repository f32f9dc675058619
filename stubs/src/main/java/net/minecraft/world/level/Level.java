// Stand-in for Minecraft's Level (the real one cannot be had here): a dimension's sparse block map, block entities, time and weather, shared by its server and client views.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final Storage storage;
    private final ResourceKey<Level> dimension;
    private final DamageSources damageSources = new DamageSources();

    protected Level(ResourceKey<Level> dimension, Storage storage, boolean clientSide) {
        this.dimension = dimension;
        this.storage = storage;
        this.isClientSide = clientSide;
    }

    /** Blocks, block entities, time and weather of one dimension. */
    public static final class Storage {
        public final Map<BlockPos, BlockState> blocks = new HashMap<>();
        final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
        final Map<Long, TreeSet<Integer>> columns = new HashMap<>();
        public final PrimaryLevelData levelData = new PrimaryLevelData();
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public RegistryAccess registryAccess() { return RegistryAccess.INSTANCE; }
    public LevelData getLevelData() { return storage.levelData; }
    public long getGameTime() { return storage.levelData.getGameTime(); }
    public boolean isRaining() { return storage.levelData.isRaining(); }
    public boolean isThundering() { return storage.levelData.isThundering(); }
    public DamageSources damageSources() { return damageSources; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState s = storage.blocks.get(pos);
        // A position that was never set reads as air at any height. The game returns void air
        // outside the build height instead.
        return s != null ? s : Blocks.AIR.defaultBlockState();
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return storage.blockEntities.get(pos); }

    public List<BlockEntity> blockEntities() { return new ArrayList<>(storage.blockEntities.values()); }

    /** Sets a block; a block entity is created for an entity block and dropped with its block. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        BlockEntity oldBe = storage.blockEntities.get(pos);
        boolean keepBe = oldBe != null && old.getBlock() == state.getBlock();
        if (oldBe != null && !keepBe) {
            storage.blockEntities.remove(pos);
            oldBe.setRemoved();
        }
        TreeSet<Integer> column = storage.columns.computeIfAbsent(((long) pos.getX() << 32) | (pos.getZ() & 0xFFFFFFFFL), k -> new TreeSet<>());
        if (state.isAir()) {
            storage.blocks.remove(pos);
            column.remove(pos.getY());
        } else {
            storage.blocks.put(pos, state);
            column.add(pos.getY());
        }
        if (!keepBe && state.getBlock() instanceof EntityBlock eb) {
            BlockEntity be = eb.newBlockEntity(pos, state);
            if (be != null) {
                be.setLevel(this);
                storage.blockEntities.put(pos, be);
                be.onLoad();
            }
        }
        return true;
    }

    /** True when no block stands at or above this position in its column. */
    public boolean canSeeSky(BlockPos pos) {
        TreeSet<Integer> column = storage.columns.get(((long) pos.getX() << 32) | (pos.getZ() & 0xFFFFFFFFL));
        // Any stored non-air block above the position blocks the sky here, glass or leaves
        // included. The game decides this from sky light instead.
        return column == null || column.isEmpty() || column.last() < pos.getY();
    }

    public int countBlocks(BlockPos from, BlockPos to, Map<String, Integer> out) {
        int total = 0;
        for (Map.Entry<BlockPos, BlockState> e : storage.blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() >= Math.min(from.getX(), to.getX()) && p.getX() <= Math.max(from.getX(), to.getX())
                    && p.getY() >= Math.min(from.getY(), to.getY()) && p.getY() <= Math.max(from.getY(), to.getY())
                    && p.getZ() >= Math.min(from.getZ(), to.getZ()) && p.getZ() <= Math.max(from.getZ(), to.getZ())) {
                out.merge(String.valueOf(e.getValue().getBlock().getId()), 1, Integer::sum);
                total++;
            }
        }
        return total;
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        BlockEntity be = getBlockEntity(pos);
        return be == null ? null : capability.getCapability(be, context);
    }
}
