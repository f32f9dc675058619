// Stand-in for Minecraft's Property (the real one cannot be had here): a named block-state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public abstract Collection<T> getPossibleValues();

    public abstract String getName(T value);

    public Optional<T> getValue(String serialized) {
        for (T v : getPossibleValues()) if (getName(v).equals(serialized)) return Optional.of(v);
        return Optional.empty();
    }
}
