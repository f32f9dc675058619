// Stand-in for Minecraft's Holder (the real one cannot be had here): a value, and its registry key when it has one.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    /** Registry entries: one per id, equal to any holder of the same key. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }
        @Override public T value() { return value; }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        /**
         * Equal by key; Minecraft's references compare by identity.
         */
        @Override public boolean equals(Object o) {
            return o instanceof Holder<?> h && h.unwrapKey().map(key::equals).orElse(false);
        }
        @Override public int hashCode() { return key.hashCode(); }
        @Override public String toString() { return "Reference{" + key.location() + "}"; }
    }
}
