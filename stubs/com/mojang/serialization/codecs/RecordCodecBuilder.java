// Stand-in for DataFixerUpper: builds a codec for a record from its field codecs, encoding to a Map.
package com.mojang.serialization.codecs;

import java.util.*;
import java.util.function.Function;

import com.mojang.serialization.*;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void encodeField(O value, Map<String, Object> into) {
        field.encode(getter.apply(value), into);
    }

    public static final class Instance<O> {
        /**
         * Only a group of exactly six fields exists here, while DataFixerUpper's Instance groups
         * from one to sixteen.
         */
        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> f1,
                RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4,
                RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
            return new P6<>(f1, f2, f3, f4, f5, f6);
        }
    }

    public interface Function6<T1, T2, T3, T4, T5, T6, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
    }

    public record P6<O, T1, T2, T3, T4, T5, T6>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
            RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5,
            RecordCodecBuilder<O, T6> f6) {
        public Codec<O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> constructor) {
            // Encodes straight to a Map, with no DynamicOps and no DataResult, so a field that
            // cannot be cast while decoding throws ClassCastException instead of giving an error
            // result.
            return Codec.of(value -> {
                Map<String, Object> map = new LinkedHashMap<>();
                for (RecordCodecBuilder<O, ?> field : new RecordCodecBuilder[] { f1, f2, f3, f4, f5, f6 }) {
                    field.encodeField(value, map);
                }
                return map;
            }, value -> {
                Map<?, ?> map = (Map<?, ?>) value;
                return constructor.apply(f1.field.decode(map), f2.field.decode(map), f3.field.decode(map),
                        f4.field.decode(map), f5.field.decode(map), f6.field.decode(map));
            });
        }
    }
}
