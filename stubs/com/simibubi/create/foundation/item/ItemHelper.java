// Stand-in for Create's ItemHelper: item handler helpers.
package com.simibubi.create.foundation.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.items.IItemHandler;

public class ItemHelper {
    /** Drops every stack of [inv] at [pos]. */
    public static void dropContents(Level level, BlockPos pos, IItemHandler inv) {
        for (int slot = 0; slot < inv.getSlots(); slot++) Block.popResource(level, pos, inv.getStackInSlot(slot));
    }
}
