// Stand-in for Registrate's NonNullFunction: a Function that never returns null.
package com.tterrag.registrate.util.nullness;

import java.util.function.Function;

@FunctionalInterface
public interface NonNullFunction<T, R> extends Function<T, R> {
    @Override
    R apply(T t);
}
