// Stand-in for Minecraft's BuiltInRegistries (the real one cannot be had here): the registries that hold values, found by key.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    private static final Map<ResourceLocation, Registry<?>> REGISTRIES = new LinkedHashMap<>();

    public static final Registry<Block> BLOCK = make(Registries.BLOCK);
    public static final Registry<Item> ITEM = make(Registries.ITEM);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = make(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = make(Registries.MENU);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = make(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<MobEffect> MOB_EFFECT = make(Registries.MOB_EFFECT);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = make(Registries.PARTICLE_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = make(Registries.CREATIVE_MODE_TAB);
    public static final Registry<SoundEvent> SOUND_EVENT = make(Registries.SOUND_EVENT);
    /** A data-pack registry in the game; filled with the game's enchantments here. */
    public static final Registry<Enchantment> ENCHANTMENT = make(Registries.ENCHANTMENT);
    /**
     * In the game, attachment types live in NeoForge's own registries rather than in
     * BuiltInRegistries.
     */
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = make(NeoForgeRegistries.Keys.ATTACHMENT_TYPES);

    private static <T> Registry<T> make(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = new Registry<>(key);
        REGISTRIES.put(key.location(), registry);
        return registry;
    }

    /**
     * The game's BuiltInRegistries has no such method; it offers a registry of registries instead.
     * Here an unknown key gives null.
     */
    public static Registry<?> byKey(ResourceKey<?> key) {
        return REGISTRIES.get(key.location());
    }

    /** Registries in the order the game fills them: blocks, then items, then the rest. */
    public static Iterable<Registry<?>> all() {
        return REGISTRIES.values();
    }
}
