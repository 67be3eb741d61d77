// Stand-in for Create's SafeNbtWriterRegistry: writers of the block entity data that is safe to copy into a schematic.
package com.simibubi.create.api.schematic.nbt;

import com.simibubi.create.api.registry.SimpleRegistry;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class SafeNbtWriterRegistry {
    private SafeNbtWriterRegistry() {}

    public static final SimpleRegistry<BlockEntityType<?>, SafeNbtWriter> REGISTRY = new SimpleRegistry<>();

    @FunctionalInterface
    public interface SafeNbtWriter {
        void writeSafe(BlockEntity blockEntity, CompoundTag tag, HolderLookup.Provider registries);
    }
}
