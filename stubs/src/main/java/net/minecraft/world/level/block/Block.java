// Stand-in for Minecraft's Block (the real one cannot be had here): a block kind with its default state and its item.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
    }

    /** Properties of this block's states; the first value of each is the default. */
    protected List<Property<?>> stateProperties() { return List.of(); }

    /**
     * Built lazily on the first call from each property's first possible value. Unlike the game's
     * registerDefaultState, a subclass cannot choose a different default.
     */
    public final BlockState defaultBlockState() {
        if (defaultState == null) {
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
            for (Property<?> p : stateProperties()) values.put(p, p.getPossibleValues().iterator().next());
            defaultState = new BlockState(this, values);
        }
        return defaultState;
    }

    public final InteractionResult useWithoutItemPublic(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return useWithoutItem(state, level, pos, player, hit);
    }

    @Override
    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }

    public ResourceLocation getId() { return BuiltInRegistries.BLOCK.getKey(this); }

    public String getDescriptionId() {
        ResourceLocation id = getId();
        return "block." + id.getNamespace() + "." + id.getPath();
    }

    @Override public String toString() { return "Block{" + getId() + "}"; }
}
