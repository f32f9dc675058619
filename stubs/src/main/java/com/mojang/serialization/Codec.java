// Stand-in for DataFixerUpper's Codec (the real one cannot be had here): two-way conversion between values and NBT tags.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    Codec<Integer> INT = of(v -> new NumericTag(Tag.TAG_INT, v), t -> as(t, NumericTag.class).getAsInt());
    Codec<Long> LONG = of(v -> new NumericTag(Tag.TAG_LONG, v), t -> as(t, NumericTag.class).getAsLong());
    Codec<Boolean> BOOL = of(v -> new NumericTag(Tag.TAG_BYTE, v ? 1 : 0), t -> as(t, NumericTag.class).getAsByte() != 0);
    Codec<String> STRING = of(StringTag::new, t -> as(t, StringTag.class).value());
    Codec<Double> DOUBLE = of(v -> new NumericTag(Tag.TAG_DOUBLE, v), t -> as(t, NumericTag.class).getAsDouble());

    /** Stand-in core: the value as a tag. */
    Tag encodeTag(A value);

    /** Stand-in core: the value read back; IllegalArgumentException on a tag of the wrong shape. */
    A decodeTag(Tag tag);

    /**
     * Failures throw here; DataFixerUpper's codecs return a DataResult error instead.
     */
    static <T> Codec<T> of(Function<? super T, ? extends Tag> encoder, Function<? super Tag, ? extends T> decoder) {
        return new Codec<>() {
            @Override public Tag encodeTag(T value) { return encoder.apply(value); }
            @Override public T decodeTag(Tag tag) { return decoder.apply(tag); }
        };
    }

    /** A map as a compound keyed by the key codec's encodings (as text); decodes to an unmodifiable, ordered map. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return of(map -> {
            CompoundTag out = new CompoundTag();
            // Keys of any tag type become text here; with NbtOps a key that is not a string is an
            // error.
            map.forEach((k, v) -> out.put(keyCodec.encodeTag(k).getAsString(), elementCodec.encodeTag(v)));
            return out;
        }, t -> {
            CompoundTag c = as(t, CompoundTag.class);
            Map<K, V> map = new LinkedHashMap<>();
            for (String key : c.getAllKeys()) map.put(keyCodec.decodeTag(new StringTag(key)), elementCodec.decodeTag(c.get(key)));
            return Collections.unmodifiableMap(map);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encodeTag(from.apply(s)), t -> to.apply(decodeTag(t)));
    }

    /** A list as a ListTag; decodes to an unmodifiable list. */
    default Codec<List<A>> listOf() {
        return of(values -> {
            ListTag out = new ListTag();
            for (A v : values) out.add(encodeTag(v));
            return out;
        }, t -> {
            List<A> values = new ArrayList<>();
            for (Tag e : as(t, ListTag.class)) values.add(decodeTag(e));
            return Collections.unmodifiableList(values);
        });
    }

    private static <T> T as(Tag tag, Class<T> type) {
        if (type.isInstance(tag)) return type.cast(tag);
        throw new IllegalArgumentException("Not a " + type.getSimpleName() + ": " + tag);
    }
}
