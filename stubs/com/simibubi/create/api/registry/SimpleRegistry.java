// Stand-in for Create's SimpleRegistry: values for keys, given by providers asked in the order they registered.
package com.simibubi.create.api.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class SimpleRegistry<K, V> {
    private final List<Function<K, V>> providers = new ArrayList<>();

    public void registerProvider(Function<K, V> provider) { providers.add(provider); }

    /** The first value a provider gives for [key], or null. */
    public V get(K key) {
        // This stub asks only providers. Create's registry first returns a value registered for
        // the key itself.
        for (Function<K, V> provider : providers) {
            V value = provider.apply(key);
            if (value != null) return value;
        }
        return null;
    }
}
