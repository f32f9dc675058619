// Stand-in for Minecraft's ItemStack (the real one cannot be had here): an item, a count, damage and a component map.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;

/**
 * Damage sits in its own field and only components set on this stack are kept, where the game
 * keeps damage as a component and falls back to the item's defaults.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { setCount(count - n); }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack out = new ItemStack(item, n);
        out.damage = damage;
        out.components.putAll(components);
        return out;
    }

    public int getMaxStackSize() { return getItem().getMaxStackSize(); }
    public boolean isStackable() { return getMaxStackSize() > 1; }

    public int getMaxDamage() { return getItem().getMaxDamage(); }
    public boolean isDamageableItem() { return getMaxDamage() > 0; }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int value) { this.damage = Math.max(0, Math.min(value, getMaxDamage())); }

    /** Damages the item; at its full durability it breaks: onBreak runs and one item is used up. */
    public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
        // Unlike the game, there is no Unbreaking roll and no exemption for players in creative
        // mode.
        if (!isDamageableItem() || amount <= 0) return;
        int next = damage + amount;
        setDamageValue(next);
        if (next >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            damage = 0;
            onBreak.accept(broken);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T v = get(type);
        return v != null ? v : fallback;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    public void applyComponents(DataComponentMap map) {
        for (DataComponentType<?> t : map.keySet()) components.put(t, map.get(t));
    }

    public boolean isEnchanted() {
        return !getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty();
    }

    public boolean hasFoil() { return !isEmpty() && getItem().isFoil(this); }
    /**
     * Reads the item's rarity only; the game raises it for an enchanted stack.
     */
    public Rarity getRarity() { return getItem().getRarity(); }
    public Component getHoverName() { return getItem().getName(this); }

    /** NeoForge's burn time: the game's furnace fuel table. */
    public int getBurnTime(RecipeType<?> type) { return isEmpty() ? 0 : Items.burnTime(getItem()); }

    /** What stays behind when this is used up as fuel or in crafting (the bucket of a lava bucket). */
    public ItemStack getCraftingRemainingItem() {
        Item remainder = isEmpty() ? null : getItem().getCraftingRemainingItem();
        return remainder == null ? EMPTY : new ItemStack(remainder);
    }

    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal(getHoverName().getString()).withStyle(getRarity().color()));
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.damage == b.damage && a.components.equals(b.components);
    }

    /** Saved as {id, count, damage, components}, with the components that have a codec. */
    public CompoundTag save(HolderLookup.Provider registries) {
        // The game refuses to save an empty stack; here it is written with a count of 0, and
        // damage gets its own key.
        CompoundTag tag = new CompoundTag();
        tag.putString("id", getItem().getId().toString());
        tag.putInt("count", getCount());
        if (damage > 0) tag.putInt("damage", damage);
        CompoundTag comps = new CompoundTag();
        components.forEach((type, value) -> {
            var codec = type.codec();
            if (codec != null) comps.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), encode(codec, value));
        });
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> net.minecraft.nbt.Tag encode(com.mojang.serialization.Codec<T> codec, Object value) {
        return codec.encodeTag((T) value);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")));
        if (item == null || tag.getInt("count") <= 0) return EMPTY;
        ItemStack stack = new ItemStack(item, tag.getInt("count"));
        stack.damage = tag.getInt("damage");
        CompoundTag comps = tag.getCompound("components");
        for (String key : comps.getAllKeys()) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(key));
            if (type != null && type.codec() != null) stack.components.put(type, type.codec().decodeTag(comps.get(key)));
        }
        return stack;
    }

    @Override
    public String toString() {
        if (isEmpty()) return "empty";
        StringBuilder sb = new StringBuilder().append(getCount()).append(' ').append(getItem().getId());
        if (isDamageableItem()) sb.append(" (durability ").append(getMaxDamage() - damage).append('/').append(getMaxDamage()).append(')');
        components.forEach((t, v) -> sb.append(' ').append(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(t)).append('=').append(v));
        return sb.toString();
    }

    /**
     * The game keeps the identity hash; equals stays identity here too, so equal hashes do not
     * make stacks equal.
     */
    @Override public int hashCode() { return Objects.hash(item, count); }
}
