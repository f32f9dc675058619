// Stand-in for Create's blaze burner (the real one cannot be had here): the create:blaze_burner block with its "blaze" heat level property.
package com.simibubi.create.content.processing.burner;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class BlazeBurnerBlock extends Block {
    public static final EnumProperty<HeatLevel> HEAT_LEVEL = EnumProperty.create("blaze", HeatLevel.class);

    public BlazeBurnerBlock(Properties properties) {
        super(properties);
    }

    /**
     * Only the heat level is a state property here; Create's blaze burner also has a horizontal
     * facing property.
     */
    @Override
    protected List<Property<?>> stateProperties() { return List.of(HEAT_LEVEL); }

    public static void register() {
        BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("create", "blaze_burner"), new BlazeBurnerBlock(Properties.of()));
    }

    public enum HeatLevel implements StringRepresentable {
        NONE, SMOULDERING, FADING, KINDLED, SEETHING;

        @Override public String getSerializedName() { return name().toLowerCase(); }
    }
}
