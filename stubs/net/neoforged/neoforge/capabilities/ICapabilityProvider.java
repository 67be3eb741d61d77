// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.ICapabilityProvider: gives one capability of an object
// (here a block entity), or null when the object has none for that context.
package net.neoforged.neoforge.capabilities;

import javax.annotation.Nullable;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    @Nullable
    T getCapability(O object, @Nullable C context);
}
