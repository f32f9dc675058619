package net.solvetro.cttscore.deco;

import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * FE buffer of the decontamination core. Cables may push energy in, at most maxReceive per offer,
 * but nothing can ever be pulled out; the core itself moves energy with the internal methods.
 */
public class ReceiveOnlyEnergyStorage implements IEnergyStorage {
    private final int capacity;
    private final int maxReceive;
    private int energy = 0;
    /**
     * A no-op until a callback is set, so earlier changes notify nothing.
     */
    private Runnable onChanged = () -> {};

    public ReceiveOnlyEnergyStorage(int capacity, int maxReceive) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
    }

    /** Runs after every change of the stored energy. */
    public void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        // Clamped to free space, the per-offer limit and the offer; a negative offer gives 0. With
        // 3000 free, maxReceive 5000 and 9000 offered, 3000 is taken.
        int received = Math.max(0, Math.min(capacity - energy, Math.min(maxReceive, toReceive)));
        // Simulated offers and zero receipts change nothing and skip the callback.
        if (!simulate && received > 0) {
            energy += received;
            onChanged.run();
        }
        return received;
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        return 0;
    }

    @Override public int getEnergyStored() { return energy; }
    @Override public int getMaxEnergyStored() { return capacity; }
    @Override public boolean canExtract() { return false; }
    @Override public boolean canReceive() { return true; }

    public int getEnergy() { return energy; }
    public int getCapacity() { return capacity; }

    /** Stores up to {@code amount} with no receive limit and returns what was stored. */
    public int addInternal(int amount) {
        // A negative amount stores nothing.
        int stored = Math.max(0, Math.min(capacity - energy, amount));
        if (stored > 0) {
            energy += stored;
            onChanged.run();
        }
        return stored;
    }

    /** Takes all of {@code amount}, or nothing when the buffer holds less. */
    public boolean drainInternal(int amount) {
        // All or nothing. A zero or negative amount returns true and changes nothing.
        if (amount > energy) return false;
        if (amount > 0) {
            energy -= amount;
            onChanged.run();
        }
        return true;
    }

    public void setEnergyRaw(int value) {
        // Clamped to 0..capacity; the callback runs even if the value did not change.
        energy = Math.max(0, Math.min(capacity, value));
        onChanged.run();
    }
}
