// Stand-in for Create's IWrenchable: a block that reacts when a Wrench is used on it.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;

public interface IWrenchable {
    /** Called when a Wrench is used on the block in [state]; PASS leaves the click to other handlers. */
    default InteractionResult onWrenched(BlockState state, UseOnContext context) {
        return InteractionResult.PASS;
    }
}
