// Stand-in for Registrate's ItemBuilder: builds an item entry, on its own or as a block's item.
package com.tterrag.registrate.builders;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.util.entry.ItemEntry;
import com.tterrag.registrate.util.entry.RegistryEntry;
import com.tterrag.registrate.util.nullness.NonNullFunction;
import com.tterrag.registrate.util.nullness.NonNullUnaryOperator;
import java.util.function.Supplier;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;

public class ItemBuilder<T extends Item, P> extends AbstractBuilder<Item, T, P, ItemBuilder<T, P>> {
    private final NonNullFunction<Item.Properties, T> factory;
    private NonNullUnaryOperator<Item.Properties> properties = p -> p;
    private String lang;
    private boolean added;

    public ItemBuilder(AbstractRegistrate<?> owner, P parent, String name, NonNullFunction<Item.Properties, T> factory) {
        super(owner, parent, name, Registries.ITEM);
        this.factory = factory;
    }

    /** Changes the properties the item is made with; calls add up in order. */
    public ItemBuilder<T, P> properties(NonNullUnaryOperator<Item.Properties> func) {
        NonNullUnaryOperator<Item.Properties> before = properties;
        properties = p -> func.apply(before.apply(p));
        return this;
    }

    /** The English name of this item for the language file. */
    public ItemBuilder<T, P> lang(String name) {
        this.lang = name;
        return this;
    }

    @Override
    protected T createEntry() {
        return factory.apply(properties.apply(new Item.Properties()));
    }

    @Override
    protected RegistryEntry<T> createEntryWrapper(Supplier<T> value) { return new ItemEntry<>(value); }

    @Override
    public ItemEntry<T> register() {
        ItemEntry<T> entry = (ItemEntry<T>) super.register();
        if (!added) {
            added = true;
            if (lang != null) getOwner().addRawLang("item." + getOwner().getModid() + "." + getName(), lang);
        }
        return entry;
    }
}
