// Stand-in for DataFixerUpper's Codec (the real one cannot be had here): two-way conversion between values and NBT tags.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    Codec<Integer> INT = of(IntTag::valueOf, t -> numeric(t).getAsInt());
    Codec<Long> LONG = of(LongTag::valueOf, t -> numeric(t).getAsLong());
    Codec<Boolean> BOOL = of(ByteTag::valueOf, t -> numeric(t).getAsByte() != 0);
    Codec<String> STRING = of(StringTag::valueOf, t -> {
        if (t instanceof StringTag s) return s.getAsString();
        throw new IllegalArgumentException("Not a string: " + t);
    });
    Codec<Double> DOUBLE = of(DoubleTag::valueOf, t -> numeric(t).getAsDouble());

    /** Stand-in core: the value as a tag. */
    Tag encodeTag(A value);

    /** Stand-in core: the value read back; IllegalArgumentException on a tag of the wrong shape. */
    A decodeTag(Tag tag);

    /** A map as a compound keyed by the key codec's encodings (as text); decodes to an unmodifiable, ordered map. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return of(map -> {
            CompoundTag out = new CompoundTag();
            map.forEach((k, v) -> out.put(keyCodec.encodeTag(k).getAsString(), elementCodec.encodeTag(v)));
            return out;
        }, tag -> {
            if (!(tag instanceof CompoundTag c)) throw new IllegalArgumentException("Not a map: " + tag);
            Map<K, V> map = new LinkedHashMap<>();
            for (String key : c.getAllKeys()) {
                map.put(keyCodec.decodeTag(StringTag.valueOf(key)), elementCodec.decodeTag(c.get(key)));
            }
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
        }, tag -> {
            if (!(tag instanceof ListTag l)) throw new IllegalArgumentException("Not a list: " + tag);
            List<A> values = new ArrayList<>(l.size());
            for (Tag t : l) values.add(decodeTag(t));
            return Collections.unmodifiableList(values);
        });
    }

    private static <T> Codec<T> of(Function<? super T, ? extends Tag> encoder, Function<? super Tag, ? extends T> decoder) {
        return new Codec<T>() {
            @Override
            public Tag encodeTag(T value) {
                return encoder.apply(value);
            }

            @Override
            public T decodeTag(Tag tag) {
                return decoder.apply(tag);
            }
        };
    }

    private static NumericTag numeric(Tag tag) {
        if (tag instanceof NumericTag n) return n;
        throw new IllegalArgumentException("Not a number: " + tag);
    }
}
