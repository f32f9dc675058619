// Stand-in for Minecraft's StructureTemplate (the real one cannot be had here): a structure file (size, palette, blocks) placed block by block.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class StructureTemplate {
    private record BlockInfo(BlockPos pos, BlockState state) {}

    private final List<BlockInfo> blocks = new ArrayList<>();

    public void load(CompoundTag tag) {
        List<BlockState> palette = new ArrayList<>();
        ListTag paletteTag = tag.getList("palette", Tag.TAG_COMPOUND);
        for (int i = 0; i < paletteTag.size(); i++) palette.add(readState(paletteTag.getCompound(i)));
        ListTag blockList = tag.getList("blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag b = blockList.getCompound(i);
            ListTag pos = b.getList("pos", Tag.TAG_INT);
            int state = b.getInt("state");
            if (state < palette.size() && palette.get(state) != null) {
                blocks.add(new BlockInfo(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), palette.get(state)));
            }
        }
    }

    /** Unknown blocks and structure voids read as null and are not placed. */
    private static BlockState readState(CompoundTag entry) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(entry.getString("Name")));
        if (block == null) return null;
        BlockState state = block.defaultBlockState();
        CompoundTag props = entry.getCompound("Properties");
        for (Property<?> p : state.getProperties()) {
            if (props.contains(p.getName())) state = with(state, p, props.getString(p.getName()));
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> p, String value) {
        return p.getValue(value).map(v -> state.setValue(p, v)).orElse(state);
    }

    /**
     * Unlike Minecraft, settings, pivot and random are ignored, so no rotation, mirror or
     * processors apply, and only block states are set: block entity data and entities are not
     * placed.
     */
    public boolean placeInWorld(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        for (BlockInfo b : blocks) {
            level.setBlock(pos.offset(b.pos().getX(), b.pos().getY(), b.pos().getZ()), b.state(), flags);
        }
        return !blocks.isEmpty();
    }
}
