// Stand-in for Registrate's AbstractBuilder: the common part of the builders; building adds the entry to the registrate
// and returns to the parent builder (or the registrate).
package com.tterrag.registrate.builders;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.util.entry.RegistryEntry;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public abstract class AbstractBuilder<R, T extends R, P, S extends AbstractBuilder<R, T, P, S>> {
    private final AbstractRegistrate<?> owner;
    private final P parent;
    private final String name;
    private final ResourceKey<? extends Registry<R>> type;
    private RegistryEntry<T> entry;

    protected AbstractBuilder(AbstractRegistrate<?> owner, P parent, String name, ResourceKey<? extends Registry<R>> type) {
        this.owner = owner;
        this.parent = parent;
        this.name = name;
        this.type = type;
    }

    public AbstractRegistrate<?> getOwner() { return owner; }

    public P getParent() { return parent; }

    public String getName() { return name; }

    public ResourceKey<? extends Registry<R>> getRegistryKey() { return type; }

    @SuppressWarnings("unchecked")
    protected S self() { return (S) this; }

    /** Makes the value; called when the registry's RegisterEvent is posted. */
    protected abstract T createEntry();

    /** The entry handed out for the value, read through [value]. */
    protected RegistryEntry<T> createEntryWrapper(Supplier<T> value) { return new RegistryEntry<>(value); }

    /** Called with the value right after it is registered. */
    protected void onRegister(T value) {}

    /** Adds this builder's entry to the registrate (once) and returns it; the value itself is made later. */
    public RegistryEntry<T> register() {
        if (entry == null) entry = owner.accept(name, type, this::createEntry, this::onRegister, this::createEntryWrapper);
        return entry;
    }

    /** Adds this builder's entry to the registrate and goes back to the parent. */
    public P build() {
        register();
        return parent;
    }
}
