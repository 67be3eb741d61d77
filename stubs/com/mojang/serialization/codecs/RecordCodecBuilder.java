// Stand-in for DFU's com.mojang.serialization.codecs.RecordCodecBuilder: builds a codec from named fields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    /**
     * DFU makes these through MapCodec.forGetter and keeps its constructor private; here a field
     * and its getter are passed straight in.
     */
    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    /** A finished record: its fields and how to build the value from their decoded values. */
    public static final class Built<O> {
        final List<RecordCodecBuilder<O, ?>> fields;
        final Function<Object[], O> constructor;

        Built(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
            this.fields = fields;
            this.constructor = constructor;
        }
    }

    public static final class Instance<O> {
        /**
         * DFU's Instance.group takes from one to sixteen fields; this stub offers only two and
         * six, so a record with any other field count cannot be built here.
         */
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
            return new P2<>(List.of(f1, f2));
        }

        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
            return new P6<>(List.of(f1, f2, f3, f4, f5, f6));
        }
    }

    public static final class P2<O, T1, T2> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        P2(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }

        @SuppressWarnings("unchecked")
        public Built<O> apply(Instance<O> instance, BiFunction<T1, T2, O> f) {
            return new Built<>(fields, a -> f.apply((T1) a[0], (T2) a[1]));
        }
    }

    public static final class P6<O, T1, T2, T3, T4, T5, T6> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        P6(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }

        @SuppressWarnings("unchecked")
        public Built<O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> f) {
            return new Built<>(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]));
        }
    }

    public static <O> Codec<O> create(Function<Instance<O>, Built<O>> builder) {
        Built<O> built = builder.apply(new Instance<>());
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O value) {
                Map<String, T> map = new LinkedHashMap<>();
                for (RecordCodecBuilder<O, ?> f : built.fields) {
                    DataResult<Void> r = f.write(ops, value, map);
                    if (r.error().isPresent()) return DataResult.error(r.error().get());
                }
                return DataResult.success(ops.createMap(map));
            }

            @Override
            public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    List<Object> values = new ArrayList<>();
                    for (RecordCodecBuilder<O, ?> f : built.fields) {
                        DataResult<?> r = f.field.read(ops, map);
                        if (r.error().isPresent()) return DataResult.error(r.error().get());
                        values.add(r.getOrThrow());
                    }
                    return DataResult.success(built.constructor.apply(values.toArray()));
                });
            }
        };
    }

    private <T> DataResult<Void> write(DynamicOps<T> ops, O value, Map<String, T> map) {
        return field.write(ops, getter.apply(value), map);
    }
}
