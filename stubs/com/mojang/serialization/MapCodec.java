// Stand-in for DFU's com.mojang.serialization.MapCodec: one named field of a map-shaped record.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final A defaultValue;
    private final boolean optional;

    public MapCodec(String name, Codec<A> codec, A defaultValue, boolean optional) {
        this.name = name;
        this.codec = codec;
        this.defaultValue = defaultValue;
        this.optional = optional;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public <T> DataResult<A> read(DynamicOps<T> ops, Map<String, T> map) {
        T value = map.get(name);
        if (value == null) {
            return optional ? DataResult.success(defaultValue) : DataResult.error("No key " + name + " in " + map.keySet());
        }
        return codec.parse(ops, value);
    }

    public <T> DataResult<Void> write(DynamicOps<T> ops, A value, Map<String, T> map) {
        if (optional && java.util.Objects.equals(value, defaultValue)) return DataResult.success(null);
        return codec.encodeStart(ops, value).map(t -> {
            map.put(name, t);
            return null;
        });
    }
}
