// Stand-in for NeoForge's DeferredHolder: a registry entry that is there once its registry event ran.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    T value;

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Not registered yet");
        return value;
    }
}
