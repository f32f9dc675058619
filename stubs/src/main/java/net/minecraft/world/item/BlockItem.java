// Stand-in for Minecraft's BlockItem (the real one cannot be had here): an item that places its block and hands its components to the block entity.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }

    @Override
    public String getDescriptionId() { return block.getDescriptionId(); }

    /** The stand-in's form of place(BlockPlaceContext): sets the block, applies the stack to its block entity, uses one item. */
    public InteractionResult place(Level level, BlockPos pos, Player player, ItemStack stack) {
        // Only air is replaced here. Minecraft also places into replaceable blocks such as grass.
        if (!level.getBlockState(pos).isAir()) return InteractionResult.FAIL;
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
        BlockEntity be = level.getBlockEntity(pos);
        if (be != null) be.applyComponentsFromItemStack(stack);
        stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
