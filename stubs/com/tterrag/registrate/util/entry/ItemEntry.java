// Stand-in for Registrate's ItemEntry: a registry entry holding an item.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemEntry<T extends Item> extends RegistryEntry<T> implements net.minecraft.world.level.ItemLike {
    @Override
    public Item asItem() { return get(); }

    public ItemEntry(Supplier<? extends T> factory) {
        super(factory);
    }

    /** A new stack of one of this entry's item. */
    public ItemStack asStack() { return new ItemStack(get()); }

    /** A new stack of [count] of this entry's item. */
    public ItemStack asStack(int count) { return new ItemStack(get(), count); }

    /** True when [stack] holds this entry's item. */
    public boolean isIn(ItemStack stack) { return stack.is(get()); }
}
