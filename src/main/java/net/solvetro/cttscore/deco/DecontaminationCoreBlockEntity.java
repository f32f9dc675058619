package net.solvetro.cttscore.deco;

import net.solvetro.cttscore.config.CttsServerConfig;
import net.solvetro.cttscore.registry.CttsBlockEntities;
import net.solvetro.cttscore.registry.CttsBlocks;
import net.solvetro.cttscore.registry.CttsItems;
import net.solvetro.cttscore.storm.StormManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Decontamination Core. Fuel (any item with a vanilla smelting burn time, or {@code skybloom_shard}) is
 * converted into a capped FE buffer. While the zone is valid AND a storm incident is active it drains
 * a footprint-proportional upkeep each tick; if the buffer can't cover it, the zone turns off.
 *
 * <p>{@link #serverTick}: (1) if the buffer has room, take one fuel item when nothing is burning; (2) move
 * burning fuel into the buffer; (3) if storm-active, drain upkeep (drop the zone when the buffer can't pay);
 * (4) publish the zone to {@link DecoZones}; (5) sync the SimpleContainerData.
 *
 * <p>SimpleContainerData slots (energy split as lo = value & 0xFFFF, hi = value >>> 16):
 * <ol start="0"><li>energy lo</li><li>energy hi</li><li>burnProgress 0..100</li><li>zoneValid</li>
 * <li>zoneActive</li><li>sizeX</li><li>sizeZ</li><li>lensCount</li></ol>
 */
public class DecontaminationCoreBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * The capacity is under 2^17, so the upper 16-bit half in syncData stays small.
     */
    public static final int ENERGY_CAPACITY = 100_000;
    public static final int ENERGY_MAX_RECEIVE = 5000;
    /** FE moved from the burning fuel into the buffer per tick. */
    public static final int BURN_RATE = 2000;
    /** Horizontal scan radius for lenses. */
    public static final int SCAN_H = 32;
    /** Vertical scan radius for lenses. */
    public static final int SCAN_V = 4;
    /** Largest allowed zone side length. */
    public static final int MAX_SIZE = 32;
    /** Fewest lenses that make a valid zone. */
    public static final int MIN_LENS = 4;

    private final ReceiveOnlyEnergyStorage energy = new ReceiveOnlyEnergyStorage(ENERGY_CAPACITY, ENERGY_MAX_RECEIVE);

    /** 1-slot fuel; insert FE-convertible fuel only (vanilla burnables or skybloom shard). */
    private final ItemStackHandler fuel = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return fuelValue(stack) > 0;
        }
    };
    /**
     * This is the wrapper handed to automation, so it only ever allows inserting into the fuel
     * slot.
     */
    private final InsertOnlyItemHandler fuelExternal = new InsertOnlyItemHandler(fuel);

    // Zone — recomputed by scanLens(), synced to the client for the UI.
    private boolean zoneValid = false;
    private int minX, maxX, minZ, maxZ, lensCount;

    // Fuel burn state.
    private int burnRemaining = 0;
    private int burnTotal = 0;

    // Synced flag: zone powered this tick.
    private boolean zoneActive = false;

    private final SimpleContainerData data = new SimpleContainerData(8);

    private void syncData() {
        int e = energy.getEnergy();
        // Container data slots carry roughly 16-bit values, so energy is split into halves. For
        // example, 70000 becomes lo=4464 and hi=1.
        data.set(0, e & 0xFFFF);
        data.set(1, (e >>> 16) & 0xFFFF);
        // Widening to long before multiplying avoids overflow, since 100 times a 1e9 shard value
        // exceeds the int range.
        data.set(2, burnTotal > 0 ? (int) (100L * burnRemaining / burnTotal) : 0);
        data.set(3, zoneValid ? 1 : 0);
        data.set(4, zoneActive ? 1 : 0);
        data.set(5, zoneValid ? (maxX - minX + 1) : 0);
        data.set(6, zoneValid ? (maxZ - minZ + 1) : 0);
        data.set(7, lensCount);
    }

    public DecontaminationCoreBlockEntity(BlockPos pos, BlockState state) {
        super(CttsBlockEntities.DECONTAMINATION_CORE.get(), pos, state);
        energy.setOnChanged(this::setChanged);
    }

    public ReceiveOnlyEnergyStorage getEnergyStorage() { return energy; }
    public ItemStackHandler getFuelHandler() { return fuel; }
    public InsertOnlyItemHandler getFuelExternal() { return fuelExternal; }
    public ContainerData getData() { return data; }

    /** FE a stack of fuel is worth, or 0 if not consumable as fuel at all. */
    private int fuelValue(ItemStack stack) {
        if (stack.isEmpty()) return 0;
        if (stack.is(CttsItems.SKYBLOOM_SHARD.get())) {
            return CttsServerConfig.SKYBLOOM_FE.get();
        }
        // The item's smelting burn time is multiplied by the per-tick rate. For example, coal
        // (1600) at 10 gives 16000 FE.
        int burn = stack.getBurnTime(RecipeType.SMELTING);
        return burn > 0 ? burn * CttsServerConfig.VANILLA_FE_PER_TICK.get() : 0;
    }

    /** Current upkeep drain: base + floor(perBlock * footprint). 0 when no zone. */
    private int footprintUpkeep() {
        if (!zoneValid) return 0;
        // The footprint uses inclusive bounds. For example, lenses spanning x 0..9 and z 0..4 give
        // an area of 50.
        int area = (maxX - minX + 1) * (maxZ - minZ + 1);
        return CttsServerConfig.UPKEEP_BASE.get()
                + (int) Math.floor(CttsServerConfig.UPKEEP_PER_BLOCK.get() * area);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, DecontaminationCoreBlockEntity be) {
        boolean changed = false;

        // 1. Refuel: only while the buffer has room (never burn fuel into overflow). Valid in any phase.
        if (be.burnRemaining <= 0 && be.energy.getEnergy() < be.energy.getCapacity()) {
            ItemStack in = be.fuel.getStackInSlot(0);
            int value = be.fuelValue(in);
            if (value > 0) {
                ItemStack used = be.fuel.extractItem(0, 1, false);
                // A container fuel (lava bucket) leaves its empty container in the slot, as in a furnace.
                if (be.fuel.getStackInSlot(0).isEmpty()) be.fuel.setStackInSlot(0, used.getCraftingRemainingItem());
                be.burnRemaining = value;
                be.burnTotal = value;
                changed = true;
            }
        }
        if (be.burnRemaining > 0) {
            int give = Math.min(BURN_RATE, be.burnRemaining);
            // Only what the buffer actually stored is subtracted, so surplus burn waits in
            // burnRemaining instead of being lost.
            int stored = be.energy.addInternal(give);
            be.burnRemaining -= stored;
            changed = true;
        }

        // 2. Only consume upkeep while a storm incident is active. Out of storm -> zone idle but stable.
        boolean active = false;
        if (be.zoneValid && isStormActive(level)) {
            int upkeep = be.footprintUpkeep();
            // The drain is all or nothing: if the buffer is short, nothing is taken and the zone
            // stays off this tick.
            if (be.energy.drainInternal(upkeep)) {
                active = true;
            }
            // else: buffer can't pay -> zone turns off.
        }
        if (active != be.zoneActive) {
            be.zoneActive = active;
            changed = true;
        }

        // The zone is republished every tick so the registry's active flag follows zoneActive,
        // which can flip each tick.
        be.publishZone();
        be.syncData();

        if (changed) be.setChanged();
    }

    private static boolean isStormActive(Level level) {
        if (level instanceof ServerLevel sl) {
            // Incident state is always read from the overworld, even for cores placed in other
            // dimensions.
            return StormManager.get(sl.getServer().overworld()).isActive();
        }
        return false;
    }

    /** Push the current zone/active state into the server-global registry. Safe to call repeatedly. */
    private void publishZone() {
        if (level == null || level.isClientSide) return;
        if (zoneValid) {
            DecoZones.put(level.dimension(), worldPosition,
                    new DecoZones.Zone(minX, maxX, minZ, maxZ, zoneActive));
        } else {
            DecoZones.remove(level.dimension(), worldPosition);
        }
    }

    /**
     * Find decontamination_lens blocks within a box around this core and set the zone footprint.
     * The footprint is the XZ bounding box of the lenses found; requires at least {@link #MIN_LENS}.
     * Returns an error message when the zone is invalid, or null on success or when called client-side.
     */
    @Nullable
    public Component scanLens() {
        if (level == null || level.isClientSide) return null;
        int mnX = 0, mxX = 0, mnZ = 0, mxZ = 0, count = 0;
        boolean first = true;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        // The scan covers 65 x 65 x 9 positions (about 38k block reads), so it should run on
        // demand, not every tick.
        for (int dx = -SCAN_H; dx <= SCAN_H; dx++) {
            for (int dz = -SCAN_H; dz <= SCAN_H; dz++) {
                for (int dy = -SCAN_V; dy <= SCAN_V; dy++) {
                    p.set(worldPosition.getX() + dx, worldPosition.getY() + dy, worldPosition.getZ() + dz);
                    if (level.getBlockState(p).is(CttsBlocks.DECONTAMINATION_LENS.get())) {
                        int bx = p.getX(), bz = p.getZ();
                        if (first) { mnX = mxX = bx; mnZ = mxZ = bz; first = false; }
                        else {
                            if (bx < mnX) mnX = bx; if (bx > mxX) mxX = bx;
                            if (bz < mnZ) mnZ = bz; if (bz > mxZ) mxZ = bz;
                        }
                        count++;
                    }
                }
            }
        }
        // On failure the old bounds and lensCount are kept but zoneValid is cleared, so the zone
        // is unpublished and its size shows as 0.
        if (count < MIN_LENS) {
            zoneValid = false;
            publishZone();
            setChanged();
            return Component.literal("§cAu moins " + MIN_LENS + " Decontamination Lens requis (trouvé: " + count + ").");
        }
        int sizeX = mxX - mnX + 1, sizeZ = mxZ - mnZ + 1;
        // The size cap applies to the lens bounding box, not to the scan radius: lenses 40 blocks
        // apart fit the scan but fail here.
        if (sizeX > MAX_SIZE || sizeZ > MAX_SIZE) {
            zoneValid = false;
            publishZone();
            setChanged();
            return Component.literal("§cZone trop grande: " + sizeX + "x" + sizeZ + " (max " + MAX_SIZE + "x" + MAX_SIZE + ").");
        }
        minX = mnX; maxX = mxX; minZ = mnZ; maxZ = mxZ;
        lensCount = count;
        zoneValid = true;
        publishZone();
        setChanged();
        return null;
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // The zone is removed from the static registry; otherwise an unloaded or broken core would
        // leave a stale zone behind.
        if (level != null && !level.isClientSide) {
            DecoZones.remove(level.dimension(), worldPosition);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The static registry is not saved, so loaded cores must republish it from their saved
        // state.
        publishZone(); // re-register after world load / chunk re-entry
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Energy", energy.getEnergy());
        tag.put("Fuel", fuel.serializeNBT(registries));
        tag.putInt("BurnRemaining", burnRemaining);
        tag.putInt("BurnTotal", burnTotal);
        tag.putBoolean("ZoneValid", zoneValid);
        tag.putInt("MinX", minX); tag.putInt("MaxX", maxX);
        tag.putInt("MinZ", minZ); tag.putInt("MaxZ", maxZ);
        tag.putInt("LensCount", lensCount);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // The raw setter is used, presumably to skip the receive limit when restoring the stored
        // value.
        energy.setEnergyRaw(tag.getInt("Energy"));
        if (tag.contains("Fuel")) fuel.deserializeNBT(registries, tag.getCompound("Fuel"));
        burnRemaining = tag.getInt("BurnRemaining");
        burnTotal = tag.getInt("BurnTotal");
        // zoneActive is not saved; it restarts as false and is recomputed on the next tick.
        zoneValid = tag.getBoolean("ZoneValid");
        minX = tag.getInt("MinX"); maxX = tag.getInt("MaxX");
        minZ = tag.getInt("MinZ"); maxZ = tag.getInt("MaxZ");
        lensCount = tag.getInt("LensCount");
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.cttscore.decontamination_core");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inv, Player player) {
        return new DecontaminationMenu(containerId, inv, this);
    }
}
