// Stand-in for NeoForge's RegisterEvent: posted on each mod bus once per registry, for mods to add their entries to it.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    /** The key of the registry this event is for. */
    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registry.key(); }

    /** The registry this event is for. */
    public Registry<?> getRegistry() { return registry; }

    /** This event's registry when [key] names it, otherwise null. */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) {
        return key.equals(registry.key()) ? (Registry<T>) registry : null;
    }

    /** Registers the value [valueSupplier] makes under [name] when this event is for [registryKey]; otherwise does nothing. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<T> valueSupplier) {
        if (!registryKey.equals(registry.key())) return;
        Registry.register((Registry<T>) registry, name, valueSupplier.get());
    }
}
