// Stand-in for the Curios API (the real one cannot be had here): each living entity has a curios inventory, kept for the running game.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private CuriosApi() {}

    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Never empty here, unlike Curios.
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> new ICuriosItemHandler.Inventory()));
    }
}
