// Stand-in for DataFixerUpper: a codec turns a value into plain values (Boolean, Number, String, Map) and back.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    Codec<Boolean> BOOL = of(value -> value, value -> (Boolean) value);
    Codec<Integer> INT = of(value -> value, value -> ((Number) value).intValue());

    Object encode(A value);

    A decode(Object value);

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue);
    }

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) {
                return encoder.apply(value);
            }

            public A decode(Object value) {
                return decoder.apply(value);
            }
        };
    }
}
