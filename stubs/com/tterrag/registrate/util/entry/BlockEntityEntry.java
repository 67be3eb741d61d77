// Stand-in for Registrate's BlockEntityEntry: a registry entry holding a block entity type.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityEntry<T extends BlockEntity> extends RegistryEntry<BlockEntityType<T>> {
    public BlockEntityEntry(Supplier<? extends BlockEntityType<T>> factory) {
        super(factory);
    }
}
