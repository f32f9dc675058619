// Stand-in for Curios' ICurioStacksHandler (the real one cannot be had here): the stacks of one slot type.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();

    final class Handler implements ICurioStacksHandler {
        /**
         * Always one slot in this stub, unlike Curios, which sizes it by slot type.
         */
        private final IDynamicStackHandler stacks = new IDynamicStackHandler.Stacks(1);

        @Override public IDynamicStackHandler getStacks() { return stacks; }
    }
}
