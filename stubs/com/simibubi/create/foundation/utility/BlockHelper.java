// Stand-in for Create's BlockHelper: places schematic blocks with their block entity data.
package com.simibubi.create.foundation.utility;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockHelper {
    private BlockHelper() {}

    /** Sets [state] at [pos] and, when [data] is given and the block has a block entity, loads [data] into it. */
    public static void placeSchematicBlock(Level level, BlockState state, BlockPos pos, ItemStack stack, CompoundTag data) {
        level.setBlock(pos, state, Block.UPDATE_ALL);
        if (data == null) return;
        BlockEntity be = level.getBlockEntity(pos);
        if (be != null) {
            be.loadWithComponents(data, level.registryAccess());
            be.setChanged();
        }
    }

    /**
     * The data to store with a schematic block: null without a block entity, else what the safe writer registered for its
     * type writes, or the block entity saved.
     */
    public static CompoundTag prepareBlockEntityData(Level level, BlockState state, BlockEntity be) {
        if (be == null) return null;
        var writer = com.simibubi.create.api.schematic.nbt.SafeNbtWriterRegistry.REGISTRY.get(be.getType());
        if (writer == null) return be.saveWithoutMetadata(level.registryAccess());
        CompoundTag safe = new CompoundTag();
        writer.writeSafe(be, safe, level.registryAccess());
        return safe;
    }
}
