// Stand-in for Registrate's AbstractRegistrate: collects a mod's entries from its builders and registers them when the
// loader posts each registry's RegisterEvent.
package com.tterrag.registrate;

import com.tterrag.registrate.builders.BlockBuilder;
import com.tterrag.registrate.builders.BlockEntityBuilder;
import com.tterrag.registrate.builders.ItemBuilder;
import com.tterrag.registrate.providers.DataGenContext;
import com.tterrag.registrate.providers.RegistrateBlockstateProvider;
import com.tterrag.registrate.util.entry.RegistryEntry;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;
import com.tterrag.registrate.util.nullness.NonNullFunction;
import com.tterrag.registrate.util.nullness.NonNullSupplier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

public abstract class AbstractRegistrate<S extends AbstractRegistrate<S>> {
    private final String modid;
    private final List<Registration<?, ?>> registrations = new ArrayList<>();
    private final Map<String, String> lang = new LinkedHashMap<>();
    private final List<Consumer<RegistrateBlockstateProvider>> blockstates = new ArrayList<>();

    protected AbstractRegistrate(String modid) {
        this.modid = modid;
    }

    @SuppressWarnings("unchecked")
    protected S self() { return (S) this; }

    public String getModid() { return modid; }

    /** Registers this registrate's entries when [bus] posts the RegisterEvent of their registry. */
    public S registerEventListeners(IEventBus bus) {
        bus.addListener(RegisterEvent.class, this::onRegister);
        bus.addListener(net.neoforged.neoforge.data.event.GatherDataEvent.class, event -> event.getGenerator()
                .addProvider(event.includeClient(), new RegistrateBlockstateProvider(this, event.getGenerator().getPackOutput())));
        return self();
    }

    private void onRegister(RegisterEvent event) {
        for (Registration<?, ?> registration : registrations) {
            if (registration.type.equals(event.getRegistryKey())) registration.register(event);
        }
    }

    public <T extends Block> BlockBuilder<T, S> block(String name, NonNullFunction<BlockBehaviour.Properties, T> factory) {
        return new BlockBuilder<>(this, self(), name, factory);
    }

    public <T extends Item> ItemBuilder<T, S> item(String name, NonNullFunction<Item.Properties, T> factory) {
        return new ItemBuilder<>(this, self(), name, factory);
    }

    public <T extends BlockEntity> BlockEntityBuilder<T, S> blockEntity(String name, BlockEntityBuilder.BlockEntityFactory<T> factory) {
        return new BlockEntityBuilder<>(this, self(), name, factory);
    }

    /**
     * Adds an entry: on [type]'s RegisterEvent, [creator] makes the value and it is registered as modid:name, then
     * [onRegister] gets it. Returns the entry [entryFactory] makes from a supplier of the registered value.
     */
    public <R, T extends R, E extends RegistryEntry<T>> E accept(String name, ResourceKey<? extends Registry<R>> type,
            NonNullSupplier<? extends T> creator, Consumer<? super T> onRegister, Function<Supplier<T>, E> entryFactory) {
        for (Registration<?, ?> existing : registrations) {
            if (existing.type.equals(type) && existing.name.equals(name))
                throw new IllegalStateException("Duplicate registration " + modid + ":" + name + " in " + type.location());
        }
        Registration<R, T> registration = new Registration<>(ResourceLocation.fromNamespaceAndPath(modid, name), name, type, creator, onRegister);
        registrations.add(registration);
        return entryFactory.apply(registration::get);
    }

    /** The entry registered as [name] in [type], or an entry that fails when read if there is none by the time it is read. */
    @SuppressWarnings("unchecked")
    public <R, T extends R> RegistryEntry<T> get(String name, ResourceKey<? extends Registry<R>> type) {
        return new RegistryEntry<>(() -> {
            for (Registration<?, ?> registration : registrations) {
                if (registration.type.equals(type) && registration.name.equals(name)) return (T) registration.get();
            }
            throw new IllegalStateException("No entry " + modid + ":" + name + " in " + type.location());
        });
    }

    /** Records the English name of [descriptionId] for the language file. */
    public void addRawLang(String descriptionId, String name) { lang.put(descriptionId, name); }

    /** The English names the builders were given, by description id. */
    public Map<String, String> getLangEntries() { return Collections.unmodifiableMap(lang); }

    /** Records a block's blockstate generator; data generation runs it through {@link #generateBlockstates}. */
    public <T extends Block> void addBlockstate(String name, NonNullBiConsumer<DataGenContext<Block, T>, RegistrateBlockstateProvider> generator) {
        RegistryEntry<T> block = get(name, Registries.BLOCK);
        blockstates.add(provider -> generator.accept(new DataGenContext<>(block, name, ResourceLocation.fromNamespaceAndPath(modid, name)), provider));
    }

    /** Runs every blockstate generator the blocks were given, in the order they were given; the blocks must be registered. */
    public void generateBlockstates(RegistrateBlockstateProvider provider) {
        for (Consumer<RegistrateBlockstateProvider> generator : blockstates) generator.accept(provider);
    }

    private static final class Registration<R, T extends R> {
        final ResourceLocation id;
        final String name;
        final ResourceKey<? extends Registry<R>> type;
        final NonNullSupplier<? extends T> creator;
        final Consumer<? super T> onRegister;
        T value;

        Registration(ResourceLocation id, String name, ResourceKey<? extends Registry<R>> type,
                NonNullSupplier<? extends T> creator, Consumer<? super T> onRegister) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.creator = creator;
            this.onRegister = onRegister;
        }

        void register(RegisterEvent event) {
            if (value != null) throw new IllegalStateException(id + " is already registered");
            T made = creator.get();
            event.register(type, id, () -> made);
            value = made;
            if (onRegister != null) onRegister.accept(made);
        }

        T get() {
            if (value == null) throw new IllegalStateException("Registry entry " + id + " (" + type.location() + ") is not registered yet");
            return value;
        }
    }
}
