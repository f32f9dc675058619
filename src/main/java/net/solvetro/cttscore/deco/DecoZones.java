package net.solvetro.cttscore.deco;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Server-side registry of Decontamination zones, AABB-based for O(zones) containment tests.
 * Each decontamination_core publishes its zone here (keyed by its position) on validation/removal and
 * marks it active while powered.
 */
public final class DecoZones {
    private DecoZones() {}

    /** Core position -> zone, grouped by dimension. */
    private static final Map<ResourceKey<Level>, Map<BlockPos, Zone>> ZONES = new HashMap<>();

    /**
     * Bounds are inclusive block coordinates, and the fields are public and mutable.
     */
    public static final class Zone {
        public int minX, maxX, minZ, maxZ;
        public boolean active;

        public Zone(int minX, int maxX, int minZ, int maxZ, boolean active) {
            this.minX = minX; this.maxX = maxX; this.minZ = minZ; this.maxZ = maxZ; this.active = active;
        }
    }

    public static void put(ResourceKey<Level> dim, BlockPos corePos, Zone zone) {
        // The key is made immutable so that a MutableBlockPos passed by the caller cannot change
        // it later.
        ZONES.computeIfAbsent(dim, k -> new HashMap<>()).put(corePos.immutable(), zone);
    }

    public static void remove(ResourceKey<Level> dim, BlockPos corePos) {
        Map<BlockPos, Zone> m = ZONES.get(dim);
        if (m != null) {
            m.remove(corePos);
            // The dimension's map is dropped once it is empty, so lookups return null instead of
            // an empty map.
            if (m.isEmpty()) ZONES.remove(dim);
        }
    }

    /** True if the point is inside any ACTIVE zone in {@code level}'s dimension. */
    public static boolean contains(Level level, double x, double y, double z) {
        // Only X and Z are tested; y is ignored, so a zone covers its whole column.
        Map<BlockPos, Zone> m = ZONES.get(level.dimension());
        if (m == null || m.isEmpty()) return false;
        for (Zone zone : m.values()) {
            if (!zone.active) continue;
            // Adding 1 to the max makes the far block's whole face count as inside. For example,
            // minX=0 and maxX=2 accept x in [0, 3].
            if (x >= zone.minX && x <= zone.maxX + 1 && z >= zone.minZ && z <= zone.maxZ + 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(Player player) {
        return contains(player.level(), player.getX(), player.getY(), player.getZ());
    }
}
