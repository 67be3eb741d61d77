// Stand-in for Registrate's BlockEntry: a registry entry holding a block.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntry<T extends Block> extends RegistryEntry<T> {
    public BlockEntry(Supplier<? extends T> factory) {
        super(factory);
    }

    public BlockState getDefaultState() { return get().defaultBlockState(); }

    /** True when [state] is a state of this entry's block. */
    public boolean has(BlockState state) { return state.is(get()); }

    /** A new stack of one of this entry's block item. */
    public ItemStack asStack() { return new ItemStack(get()); }

    /** True when [stack] holds this entry's block item. */
    public boolean isIn(ItemStack stack) { return !stack.isEmpty() && stack.is(get().asItem()); }
}
