// Stand-in for Curios' ICuriosItemHandler (the real one cannot be had here): an entity's curios slots by slot id.
package top.theillusivec4.curios.api.type.capability;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    Optional<ICurioStacksHandler> getStacksHandler(String identifier);

    /** The stand-in's inventory: every slot id gets a one-slot handler. */
    final class Inventory implements ICuriosItemHandler {
        private final Map<String, ICurioStacksHandler> handlers = new HashMap<>();

        @Override
        public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
            // Curios gives an empty Optional for unknown ids. This stub never does.
            return Optional.of(handlers.computeIfAbsent(identifier, id -> new ICurioStacksHandler.Handler()));
        }
    }
}
