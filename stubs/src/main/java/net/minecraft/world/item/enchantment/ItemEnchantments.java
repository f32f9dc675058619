// Stand-in for Minecraft's ItemEnchantments (the real one cannot be had here): enchantments and their levels on a stack.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
    /** Saved as id → level; unknown ids are dropped. */
    public static final Codec<ItemEnchantments> CODEC = Codec.unboundedMap(ResourceLocation.CODEC, Codec.INT).xmap(map -> {
        Mutable m = new Mutable(EMPTY);
        // Each level goes through Mutable.set, so a saved level of 0 or less drops the entry and a
        // level above 255 is cut down. For example, sharpness saved at 300 loads as 255. The
        // game's codec rejects such levels rather than fixing them.
        map.forEach((id, lvl) -> BuiltInRegistries.ENCHANTMENT.getHolder(id).ifPresent(h -> m.set(h, lvl)));
        return m.toImmutable();
    }, ench -> {
        Map<ResourceLocation, Integer> out = new LinkedHashMap<>();
        for (Object2IntMap.Entry<Holder<Enchantment>> e : ench.entrySet()) {
            e.getKey().unwrapKey().ifPresent(k -> out.put(k.location(), e.getIntValue()));
        }
        return out;
    });

    private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments;

    private ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments) {
        this.enchantments = enchantments;
    }

    public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getInt(enchantment); }
    public Set<Holder<Enchantment>> keySet() { return java.util.Collections.unmodifiableSet(enchantments.keySet()); }
    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return java.util.Collections.unmodifiableSet(enchantments.object2IntEntrySet()); }
    public int size() { return enchantments.size(); }
    public boolean isEmpty() { return enchantments.isEmpty(); }

    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments e && e.enchantments.equals(enchantments); }
    @Override public int hashCode() { return enchantments.hashCode(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Object2IntMap.Entry<Holder<Enchantment>> e : enchantments.object2IntEntrySet()) {
            if (sb.length() > 1) sb.append(", ");
            sb.append(e.getKey().unwrapKey().map(k -> k.location().getPath()).orElse("?")).append('=').append(e.getIntValue());
        }
        return sb.append('}').toString();
    }

    public static class Mutable {
        private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments;

        public Mutable(ItemEnchantments from) {
            this.enchantments = new Object2IntLinkedOpenHashMap<>(from.enchantments);
        }

        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) enchantments.removeInt(enchantment);
            else enchantments.put(enchantment, Math.min(level, 255));
        }

        public void removeIf(Predicate<Holder<Enchantment>> predicate) {
            enchantments.keySet().removeIf(predicate);
        }

        public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getInt(enchantment); }

        public ItemEnchantments toImmutable() {
            return enchantments.isEmpty() ? EMPTY : new ItemEnchantments(new Object2IntLinkedOpenHashMap<>(enchantments));
        }
    }
}
