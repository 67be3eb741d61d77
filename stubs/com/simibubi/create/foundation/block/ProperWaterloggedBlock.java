// Stand-in for Create's ProperWaterloggedBlock: a block that can hold a water source in its WATERLOGGED property.
package com.simibubi.create.foundation.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public interface ProperWaterloggedBlock {
    BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /** For the block's getFluidState: a water source while waterlogged, otherwise no fluid. */
    default FluidState fluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.defaultFluidState() : Fluids.EMPTY.defaultFluidState();
    }

    /** [placementState], waterlogged when the position it is placed at holds a water source; null stays null. */
    default BlockState withWater(BlockState placementState, BlockPlaceContext context) {
        if (placementState == null || !placementState.hasProperty(WATERLOGGED)) return placementState;
        FluidState there = context.getLevel().getFluidState(context.getClickedPos());
        return placementState.setValue(WATERLOGGED, there.isSource() && there.is(Fluids.WATER));
    }
}
