// Stand-in for Minecraft's net.minecraft.core.HolderLookup: access to the registries when saving and loading.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    /** The registries as a whole; here they are always the game's static registries. */
    interface Provider {
        /** The registry under [key]; throws IllegalStateException when there is no such registry. */
        @SuppressWarnings("unchecked")
        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.getOptional(key.location())
                    .orElseThrow(() -> new IllegalStateException("Missing registry: " + key.location()));
            return (RegistryLookup<T>) registry;
        }

        /** [ops] that also carry these registries, for codecs that look entries up. */
        default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) {
            return RegistryOps.create(ops, this);
        }
    }

    /** The entries of one registry. */
    interface RegistryLookup<T> extends HolderLookup<T> {
    }
}
