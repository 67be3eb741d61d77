// Stand-in for Registrate's BlockEntry: a registry entry holding a block.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntry<T extends Block> extends RegistryEntry<T> {
    public BlockEntry(Supplier<? extends T> factory) {
        super(factory);
    }

    public BlockState getDefaultState() { return get().defaultBlockState(); }

    /** True when [state] is a state of this entry's block. */
    public boolean has(BlockState state) { return state.is(get()); }
}
