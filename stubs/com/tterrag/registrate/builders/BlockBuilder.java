// Stand-in for Registrate's BlockBuilder: builds a block entry, optionally with its block item, blockstate and English name.
package com.tterrag.registrate.builders;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.providers.DataGenContext;
import com.tterrag.registrate.providers.RegistrateBlockstateProvider;
import com.tterrag.registrate.util.entry.BlockEntry;
import com.tterrag.registrate.util.entry.RegistryEntry;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;
import com.tterrag.registrate.util.nullness.NonNullBiFunction;
import com.tterrag.registrate.util.nullness.NonNullFunction;
import com.tterrag.registrate.util.nullness.NonNullUnaryOperator;
import java.util.function.Supplier;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockBuilder<T extends Block, P> extends AbstractBuilder<Block, T, P, BlockBuilder<T, P>> {
    private final NonNullFunction<BlockBehaviour.Properties, T> factory;
    private NonNullUnaryOperator<BlockBehaviour.Properties> properties = p -> p;
    private NonNullBiConsumer<DataGenContext<Block, T>, RegistrateBlockstateProvider> blockstate;
    private String lang;
    private boolean added;

    public BlockBuilder(AbstractRegistrate<?> owner, P parent, String name, NonNullFunction<BlockBehaviour.Properties, T> factory) {
        super(owner, parent, name, Registries.BLOCK);
        this.factory = factory;
    }

    /** Changes the properties the block is made with; calls add up in order. */
    public BlockBuilder<T, P> properties(NonNullUnaryOperator<BlockBehaviour.Properties> func) {
        NonNullUnaryOperator<BlockBehaviour.Properties> before = properties;
        properties = p -> func.apply(before.apply(p));
        return this;
    }

    /** A plain BlockItem for this block, registered under the block's name. */
    public ItemBuilder<BlockItem, BlockBuilder<T, P>> item() {
        return item(BlockItem::new);
    }

    /** A block item made by [factory] from this block, registered under the block's name. */
    public <I extends Item> ItemBuilder<I, BlockBuilder<T, P>> item(NonNullBiFunction<? super T, Item.Properties, ? extends I> factory) {
        RegistryEntry<T> block = getOwner().get(getName(), Registries.BLOCK);
        return new ItemBuilder<I, BlockBuilder<T, P>>(getOwner(), this, getName(), props -> factory.apply(block.get(), props));
    }

    /** Keeps [cons] as this block's blockstate generator; data generation runs it, registration does not. */
    public BlockBuilder<T, P> blockstate(NonNullBiConsumer<DataGenContext<Block, T>, RegistrateBlockstateProvider> cons) {
        this.blockstate = cons;
        return this;
    }

    /** The English name of this block for the language file. */
    public BlockBuilder<T, P> lang(String name) {
        this.lang = name;
        return this;
    }

    @Override
    protected T createEntry() {
        return factory.apply(properties.apply(BlockBehaviour.Properties.of()));
    }

    @Override
    protected RegistryEntry<T> createEntryWrapper(Supplier<T> value) { return new BlockEntry<>(value); }

    @Override
    public BlockEntry<T> register() {
        BlockEntry<T> entry = (BlockEntry<T>) super.register();
        if (!added) {
            added = true;
            if (blockstate != null) getOwner().addBlockstate(getName(), blockstate);
            if (lang != null) getOwner().addRawLang("block." + getOwner().getModid() + "." + getName(), lang);
        }
        return entry;
    }
}
