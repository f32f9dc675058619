package net.solvetro.cttscore.enchant;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.solvetro.cttscore.config.CttsServerConfig;
import net.solvetro.cttscore.network.LibrarySyncPacket;
import net.solvetro.cttscore.registry.CttsBlockEntities;
import net.solvetro.cttscore.registry.CttsDataComponents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Cœur serveur de la Bibliothèque. Possède la réserve (points par
 * enchantement), deux inventaires internes d'un slot chacun (un pour
 * ingérer les livres, un pour extraire) et la synchronisation vers les
 * joueurs ouvrant le GUI.
 *
 * <p>Chaque enchantement stocke un total de points bruts. L'extraction
 * consomme ces points pour monter le niveau demandé sur le livre de
 * travail.
 */
public class EnchantmentLibraryBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Réserve : id d'enchantement → points bruts cumulés.
     * Persistée via {@link #saveAdditional}.
     */
    private final Map<ResourceLocation, Long> pool = new HashMap<>();

    /** Drapeau de resync : posé sur tout changement de réserve ou à
     *  l'ouverture du menu, lu par le tick serveur. */
    private boolean dirtySync = false;

    /**
     * Inventaire « ingestion » — un slot, accepte tout item portant des
     * enchantements stockés. Au changement, les enchantements sont
     * convertis en points, ajoutés à la réserve, et l'item est consommé.
     */
    private final ItemStackHandler input = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            // This runs on every change, including the clear done by ingest itself. That second
            // call finds an empty slot and returns.
            EnchantmentLibraryBlockEntity.this.ingest();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Only items with stored enchantments are accepted, so plain items are refused instead
            // of consumed.
            return !storedEnchants(stack).isEmpty();
        }

        @Override
        public int getSlotLimit(int slot) {
            // One item at a time, so each ingest converts exactly one item's enchantments.
            return 1;
        }
    };

    /**
     * Inventaire « extraction » — un slot, contient le livre (vierge ou
     * enchanté) sur lequel les points de la réserve sont appliqués.
     */
    private final ItemStackHandler work = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Uniquement un livre vierge ou enchanté.
            return stack.is(Items.BOOK) || stack.is(Items.ENCHANTED_BOOK);
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }
    };

    public EnchantmentLibraryBlockEntity(BlockPos pos, BlockState state) {
        super(CttsBlockEntities.ENCHANTMENT_LIBRARY.get(), pos, state);
    }

    public ItemStackHandler getInputHandler() {
        return input;
    }

    public ItemStackHandler getWorkHandler() {
        return work;
    }

    /** Indique que l'état du BE a changé et doit être renvoyé aux
     *  joueurs ouvrant le GUI au prochain tick. */
    public void markForSync() {
        dirtySync = true;
    }

    private static ItemEnchantments storedEnchants(ItemStack stack) {
        return stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    /** Dépile la totalité des enchantements de l'item dans {@link #input},
     *  les convertit en points bruts et les ajoute à la réserve. L'item
     *  source est consommé. */
    private void ingest() {
        // Points only change on the server, never on the client copy.
        if (level == null || level.isClientSide) return;
        ItemStack in = input.getStackInSlot(0);
        if (in.isEmpty()) return;
        ItemEnchantments ench = storedEnchants(in);
        if (ench.isEmpty()) return;

        for (Object2IntMap.Entry<Holder<Enchantment>> e : ench.entrySet()) {
            Holder<Enchantment> holder = e.getKey();
            int lvl = e.getIntValue();
            Optional<ResourceKey<Enchantment>> key = holder.unwrapKey();
            // Holders without a registry key are skipped, because the pool is keyed by id.
            if (key.isEmpty()) continue;
            ResourceLocation id = key.get().location();
            // Each enchantment adds the value of its own level, and repeated ids add up. Example:
            // an enchantment at level III adds 4.
            pool.merge(id, (long) EnchantLibraryEconomy.pointsForLevel(lvl), Long::sum);
        }
        // Emptying the slot triggers onContentsChanged again, which stops at the empty check.
        input.setStackInSlot(0, ItemStack.EMPTY);
        dirtySync = true;
        setChanged();
    }

    /**
     * Décale le niveau d'un enchantement dans le livre du
     * {@link #work} d'un cran. Un déplacement vers le bas rembourse les
     * points dans la réserve, un déplacement vers le haut les prélève
     * s'ils suffisent.
     */
    public void step(ServerPlayer player, ResourceLocation id, int direction) {
        if (level == null || level.isClientSide) return;
        // Only single steps are accepted. Any other value is ignored without a message.
        if (direction != 1 && direction != -1) return;

        ItemStack book = work.getStackInSlot(0);
        if (!book.is(Items.BOOK) && !book.is(Items.ENCHANTED_BOOK)) {
            player.sendSystemMessage(Component.literal("§cPlacez un livre dans le slot de travail."));
            return;
        }

        Holder<Enchantment> holder = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(ResourceKey.create(Registries.ENCHANTMENT, id))
                .orElse(null);
        if (holder == null) {
            player.sendSystemMessage(Component.literal("§cEnchantement inconnu."));
            return;
        }

        ItemEnchantments current = storedEnchants(book);
        int curLevel = current.getLevel(holder);
        // Level 0 means the enchantment is not on the book.
        int target = curLevel + direction;
        // This is only reached when lowering an enchantment that is absent.
        if (target < 0) return;

        if (direction > 0) {
            // The limit is recomputed on every raise. Losing the burner blocks further raises but
            // leaves higher levels already on the book.
            int max = EnchantLibraryEconomy.maxExtractLevel(holder.value().getMaxLevel(), currentBonus());
            if (target > max) {
                player.sendSystemMessage(Component.literal("§cNiveau max atteint (" + max + ")."));
                return;
            }
            // Un nouvel enchantement ne peut être ajouté que s'il est
            // compatible avec tous ceux déjà présents sur le livre.
            if (curLevel == 0) {
                for (Holder<Enchantment> existing : current.keySet()) {
                    // The equals check keeps an enchantment from being tested against itself.
                    if (!existing.equals(holder) && !Enchantment.areCompatible(existing, holder)) {
                        player.sendSystemMessage(Component.literal("§cEnchantement incompatible avec le livre."));
                        return;
                    }
                }
            }
            // Example: raising from 2 to 3 costs 4 - 2 = 2, and adding a new enchantment at level
            // 1 costs 1.
            long cost = EnchantLibraryEconomy.marginalCost(curLevel, target);
            long have = pool.getOrDefault(id, 0L);
            if (have < cost) {
                player.sendSystemMessage(Component.literal("§cPas assez de points (" + have + "/" + cost + ")."));
                return;
            }
            writeBook(book, holder, target);
            long left = have - cost;
            // An entry is removed when it reaches zero, so the pool keeps only positive totals.
            if (left <= 0) pool.remove(id);
            else pool.put(id, left);
        } else {
            // There is nothing to remove when the enchantment is absent.
            if (curLevel == 0) return;
            // The refund is the negated marginal cost. Lowering from 3 to 2 returns 4 - 2 = 2
            // points.
            long refund = -EnchantLibraryEconomy.marginalCost(curLevel, target);
            writeBook(book, holder, target);
            pool.merge(id, refund, Long::sum);
        }
        dirtySync = true;
        setChanged();
    }

    /** Réécrit le contenu du slot de travail selon le couple
     *  (enchantement, niveau). À niveau 0, retire l'enchantement ; s'il
     *  ne reste plus rien, repasse le slot en {@link Items#BOOK}.
     *  Tout autre item que {@code Items.ENCHANTED_BOOK} se voit remplacé
     *  par un nouveau {@link ItemStack} d'Enchanted Book. */
    private void writeBook(ItemStack book, Holder<Enchantment> holder, int newLevel) {
        // A plain book is replaced by a new enchanted book. An enchanted book is edited and then
        // put back in the slot.
        ItemStack result = book.is(Items.ENCHANTED_BOOK) ? book : new ItemStack(Items.ENCHANTED_BOOK);
        ItemEnchantments.Mutable mut = new ItemEnchantments.Mutable(storedEnchants(result));
        if (newLevel <= 0) {
            mut.removeIf(h -> h.equals(holder));
        } else {
            mut.set(holder, newLevel);
        }
        ItemEnchantments finalEnch = mut.toImmutable();
        // A book with no enchantments left goes back to a plain book, which the work slot still
        // accepts.
        if (finalEnch.isEmpty()) {
            work.setStackInSlot(0, new ItemStack(Items.BOOK));
        } else {
            result.set(DataComponents.STORED_ENCHANTMENTS, finalEnch);
            work.setStackInSlot(0, result);
        }
    }

    /** Calcule le bonus de dépassement effectif à l'instant T, selon la
     *  configuration et la présence d'un brûleur voisin. */
    private int currentBonus() {
        return EnchantLibraryEconomy.overcapBonus(
                hasSeethingBurnerAdjacent(),
                CttsServerConfig.OVERCAP_EXTENSION.get(),
                CttsServerConfig.OVERCAP_REQUIRES_SEETHING_BURNER.get());
    }

    /** Scanne les quatre voisins horizontaux à la recherche d'un bloc
     *  dont la propriété « blaze » vaut « seething ». */
    private boolean hasSeethingBurnerAdjacent() {
        if (level == null) return false;
        // Only the four horizontal neighbours count. The blocks above and below are ignored.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockState s = level.getBlockState(worldPosition.relative(d));
            // Any block with a property named "blaze" whose serialized value is "seething"
            // matches, whatever the block type.
            for (Property<?> p : s.getProperties()) {
                if (!p.getName().equals("blaze")) continue;
                Comparable<?> v = s.getValue(p);
                if (v instanceof StringRepresentable sr && sr.getSerializedName().equals("seething")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, EnchantmentLibraryBlockEntity be) {
        // Sync packets are sent only from the server level.
        if (!(level instanceof ServerLevel sl)) return;
        if (!be.dirtySync) return;
        // The flag is cleared before sending, so changes within one tick produce a single packet.
        be.dirtySync = false;
        LibrarySyncPacket pkt = be.buildSyncPacket();
        for (ServerPlayer p : sl.players()) {
            // Only players whose open menu is bound to this very block entity receive the packet.
            if (p.containerMenu instanceof EnchantmentLibraryMenu m && m.getBlockEntity() == be) {
                PacketDistributor.sendToPlayer(p, pkt);
            }
        }
    }

    public LibrarySyncPacket buildSyncPacket() {
        List<LibrarySyncPacket.Entry> entries = new ArrayList<>(pool.size());
        for (Map.Entry<ResourceLocation, Long> e : pool.entrySet()) {
            // Entries of zero or less are not sent.
            if (e.getValue() > 0) {
                entries.add(new LibrarySyncPacket.Entry(e.getKey(), e.getValue()));
            }
        }
        return new LibrarySyncPacket(entries, currentBonus());
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Input", input.serializeNBT(registries));
        tag.put("Work", work.serializeNBT(registries));
        ListTag list = new ListTag();
        for (Map.Entry<ResourceLocation, Long> e : pool.entrySet()) {
            // Entries of zero or less are not saved.
            if (e.getValue() <= 0) continue;
            CompoundTag t = new CompoundTag();
            t.putString("Id", e.getKey().toString());
            t.putLong("Points", e.getValue());
            list.add(t);
        }
        tag.put("Pool", list);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Input")) input.deserializeNBT(registries, tag.getCompound("Input"));
        if (tag.contains("Work")) work.deserializeNBT(registries, tag.getCompound("Work"));
        // The pool is cleared first, so loading replaces it rather than merging into it.
        pool.clear();
        ListTag list = tag.getList("Pool", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            // Unparseable ids are dropped without notice.
            ResourceLocation id = ResourceLocation.tryParse(t.getString("Id"));
            if (id != null) pool.put(id, t.getLong("Points"));
        }
    }

    /**
     * Copie la réserve dans les composants de l'item obtenu à partir du
     * bloc — la réserve voyage avec le bloc.
     */
    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder builder) {
        super.collectImplicitComponents(builder);
        // An empty pool adds no component, so the item carries none.
        if (!pool.isEmpty()) {
            // Map.copyOf gives the component its own unmodifiable snapshot, which later pool
            // changes do not affect.
            builder.set(CttsDataComponents.LIBRARY_CONTENTS.get(), new LibraryContents(Map.copyOf(pool)));
        }
    }

    @Override
    protected void applyImplicitComponents(DataComponentInput input) {
        super.applyImplicitComponents(input);
        LibraryContents contents = input.get(CttsDataComponents.LIBRARY_CONTENTS.get());
        // The pool is replaced only when the item carries contents. Otherwise the current pool
        // stays.
        if (contents != null) {
            pool.clear();
            pool.putAll(contents.pool());
        }
    }

    // —————————————————————————— MenuProvider ——————————————————————————

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.cttscore.enchantment_library");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inv, Player player) {
        // This forces a sync on the next tick, so the newly opened screen receives the current
        // pool and bonus.
        markForSync();
        return new EnchantmentLibraryMenu(containerId, inv, this);
    }
}
