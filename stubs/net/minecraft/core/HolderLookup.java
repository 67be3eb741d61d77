// Stand-in for Minecraft's net.minecraft.core.HolderLookup: access to the registries when saving and loading.
package net.minecraft.core;

public interface HolderLookup<T> {
    /** The registries as a whole. */
    interface Provider {
    }
}
