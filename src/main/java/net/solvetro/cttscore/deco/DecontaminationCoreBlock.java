package net.solvetro.cttscore.deco;

import net.solvetro.cttscore.registry.CttsBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The decontamination core block: holds its block entity, ticks it on the server and opens its
 * menu on right-click, sending the position so the client menu finds the same core.
 */
public class DecontaminationCoreBlock extends Block implements EntityBlock {
    public DecontaminationCoreBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DecontaminationCoreBlockEntity(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the server runs the burn and upkeep logic.
        if (level.isClientSide || type != CttsBlockEntities.DECONTAMINATION_CORE.get()) return null;
        // The inner cast types the method reference to the core's entity; the outer unchecked cast
        // holds because type was just checked to be the core's.
        return (BlockEntityTicker<T>) (BlockEntityTicker<DecontaminationCoreBlockEntity>) DecontaminationCoreBlockEntity::serverTick;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide && player instanceof ServerPlayer sp
                && level.getBlockEntity(pos) instanceof DecontaminationCoreBlockEntity be) {
            // DecontaminationMenu's client constructor reads this position back, so both sides
            // must write and read the same fields in the same order.
            sp.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        // SUCCESS on the client, so the arm swings, and CONSUME on the server, even when no core
        // entity is found.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
