// Stand-in for Registrate's RegistryEntry: a handle on one registered object, made when it is first asked for.
package com.tterrag.registrate.util.entry;

import com.tterrag.registrate.util.nullness.NonNullSupplier;
import java.util.Objects;
import java.util.function.Supplier;

public class RegistryEntry<T> implements NonNullSupplier<T> {
    private final Supplier<? extends T> factory;
    private T value;

    public RegistryEntry(Supplier<? extends T> factory) {
        this.factory = Objects.requireNonNull(factory, "factory");
    }

    /** The registered object; made by the factory on the first call and the same object after that. */
    @Override
    public synchronized T get() {
        if (value == null) value = Objects.requireNonNull(factory.get(), "registry entry factory returned null");
        return value;
    }
}
