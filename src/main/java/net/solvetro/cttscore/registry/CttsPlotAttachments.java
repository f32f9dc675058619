package net.solvetro.cttscore.registry;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Per-player persistent state as NeoForge attachments, replacing the legacy
 * ctts_* keys in persistentData; copied on death so a respawn keeps it.
 */
public class CttsPlotAttachments {
    /**
     * A second attachment register in the same namespace; its ids must not clash with those in
     * CttsAttachments.
     */
    public static final DeferredRegister<AttachmentType<?>> REGISTER = DeferredRegister.create(
            NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "cttscore");

    // Migrated from the legacy ctts_plot_cycle key.
    public static final Supplier<AttachmentType<Integer>> PLOT_CYCLE = REGISTER.register("plot_cycle",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    // Migrated from the legacy ctts_first_join key.
    public static final Supplier<AttachmentType<Boolean>> FIRST_JOIN = REGISTER.register("first_join",
            () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).copyOnDeath().build());

    // Migrated from the four ctts_hub_return_* keys, stored as {Dim, X, Y, Z}.
    public static final Supplier<AttachmentType<CompoundTag>> HUB_RETURN = REGISTER.register("hub_return",
            () -> AttachmentType.builder(() -> new CompoundTag())
                    .serialize(CompoundTag.CODEC).copyOnDeath().build());

    /**
     * Changing this key runs the migration again for every player, and their attachments are
     * overwritten with the legacy values.
     */
    private static final String MIGRATED_FLAG = "ctts_slice4_migrated";

    /**
     * One-shot migration of a player's legacy ctts_* keys from the KubeJSPersistentData
     * sub-compound onto the attachments. Guarded by its own flag in persistentData so it
     * runs once per player; the legacy keys are left in place.
     */
    public static void migratePlayerOnce(ServerPlayer player) {
        CompoundTag pdata = player.getPersistentData();
        if (pdata.getBoolean(MIGRATED_FLAG)) return;
        // The flag is set before any reads, so a player with no legacy data is still marked and
        // never checked again.
        pdata.putBoolean(MIGRATED_FLAG, true);
        CompoundTag legacy = pdata.getCompound("KubeJSPersistentData");
        if (legacy.isEmpty()) return; // nothing to migrate
        // Checked with contains, so a stored 0 is still copied and a missing key leaves the
        // default.
        if (legacy.contains("ctts_plot_cycle")) {
            player.setData(PLOT_CYCLE.get(), legacy.getInt("ctts_plot_cycle"));
        }
        // Only true is copied, because false already equals the default.
        if (legacy.getBoolean("ctts_first_join")) {
            player.setData(FIRST_JOIN.get(), true);
        }
        String dim = legacy.getString("ctts_hub_return_dim");
        // Dim acts as the presence marker. Missing coordinates read as 0.0, so a dimension with no
        // coordinates points to the origin.
        if (dim != null && !dim.isEmpty()) {
            CompoundTag ret = new CompoundTag();
            ret.putString("Dim", dim);
            ret.putDouble("X", legacy.getDouble("ctts_hub_return_x"));
            ret.putDouble("Y", legacy.getDouble("ctts_hub_return_y"));
            ret.putDouble("Z", legacy.getDouble("ctts_hub_return_z"));
            player.setData(HUB_RETURN.get(), ret);
        }
    }
}
