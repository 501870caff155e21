// Stand-in for DataFixerUpper: one named, optional field of a record codec.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final A defaultValue;

    MapCodec(String name, Codec<A> codec, A defaultValue) {
        this.name = name;
        this.codec = codec;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public void encode(A value, Map<String, Object> into) {
        into.put(name, codec.encode(value));
    }

    /** A missing key reads as the default. */
    public A decode(Map<?, ?> from) {
        Object value = from.get(name);
        return value == null ? defaultValue : codec.decode(value);
    }
}
