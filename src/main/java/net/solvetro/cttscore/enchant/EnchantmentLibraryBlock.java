/*
 * The enchantment library block creates its block entity, gives it a ticker on the server only,
 * and opens its menu on right-click. When it opens the menu it writes the block position into the
 * open buffer. EnchantmentLibraryMenu's client constructor reads that position back to find the
 * same block entity.
 */
package net.solvetro.cttscore.enchant;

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
 * Bloc de la Bibliothèque : porte sa BE, la fait tourner côté serveur
 * (envoi de la réserve aux joueurs) et ouvre son menu au clic droit, en
 * transmettant la position au client.
 */
public class EnchantmentLibraryBlock extends Block implements EntityBlock {
    public EnchantmentLibraryBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EnchantmentLibraryBlockEntity(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker, and neither does any other block entity type. The type check
        // is what makes the unchecked cast below hold.
        if (level.isClientSide || type != CttsBlockEntities.ENCHANTMENT_LIBRARY.get()) return null;
        return (BlockEntityTicker<T>) (BlockEntityTicker<EnchantmentLibraryBlockEntity>) EnchantmentLibraryBlockEntity::serverTick;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The menu opens only on the server, and only when the block entity at the position really
        // is a library.
        if (!level.isClientSide && player instanceof ServerPlayer sp
                && level.getBlockEntity(pos) instanceof EnchantmentLibraryBlockEntity be) {
            sp.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        // Returns SUCCESS on the client and CONSUME on the server, so the click counts as handled
        // even when no menu opens.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
