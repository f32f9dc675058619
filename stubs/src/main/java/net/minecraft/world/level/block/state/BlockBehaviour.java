// Stand-in for Minecraft's BlockBehaviour (the real one cannot be had here): block properties and the use-without-item hook.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public Properties properties() { return properties; }

    /**
     * These values are only stored here and nothing in this stub reads them, whereas in Minecraft
     * they set the block's hardness, blast resistance, sound, light and occlusion.
     */
    public static class Properties {
        MapColor mapColor = MapColor.NONE;
        SoundType sound = SoundType.STONE;
        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectToolForDrops;
        boolean canOcclude = true;
        ToIntFunction<BlockState> lightEmission = s -> 0;

        public static Properties of() { return new Properties(); }

        public Properties mapColor(MapColor color) { this.mapColor = color; return this; }
        public Properties sound(SoundType sound) { this.sound = sound; return this; }
        public Properties strength(float destroyTime, float resistance) { this.destroyTime = destroyTime; this.explosionResistance = resistance; return this; }
        public Properties strength(float strength) { return strength(strength, strength); }
        public Properties requiresCorrectToolForDrops() { this.requiresCorrectToolForDrops = true; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> light) { this.lightEmission = light; return this; }
        public Properties noOcclusion() { this.canOcclude = false; return this; }
    }
}
