// Stand-in for NeoForge's DeferredRegister: entries of one registry, registered on the mod bus's RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String modId;
    private final Map<DeferredHolder<T, ? extends T>, Map.Entry<String, Supplier<? extends T>>> entries = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> key, String modId) {
        this.key = key;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modId) {
        return new DeferredRegister<>(key, modId);
    }

    public static DataComponents createDataComponents(ResourceKey<Registry<DataComponentType<?>>> key, String modId) {
        return new DataComponents(modId);
    }

    /**
     * A repeated name is accepted here as a separate entry, whereas NeoForge throws for a
     * duplicate registration.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>();
        entries.put(holder, Map.entry(name, supplier));
        return holder;
    }

    /**
     * Calling this twice adds a second listener here, whereas NeoForge throws when one register is
     * attached to another bus.
     */
    @SuppressWarnings("unchecked")
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (!event.getRegistryKey().equals(key)) return;
            entries.forEach((holder, entry) -> {
                T value = entry.getValue().get();
                event.register(key, ResourceLocation.fromNamespaceAndPath(modId, entry.getKey()), () -> value);
                ((DeferredHolder<T, T>) holder).value = value;
            });
        });
    }

    /** The data component types of a mod. */
    public static class DataComponents extends DeferredRegister<DataComponentType<?>> {
        DataComponents(String modId) { super(Registries.DATA_COMPONENT_TYPE, modId); }

        public <D> DeferredHolder<DataComponentType<?>, DataComponentType<D>> registerComponentType(
                String name, UnaryOperator<DataComponentType.Builder<D>> builder) {
            return register(name, () -> builder.apply(DataComponentType.builder()).build());
        }
    }
}
