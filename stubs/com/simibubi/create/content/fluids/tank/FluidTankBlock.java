// Stand-in for Create's FluidTankBlock: the Fluid Tank block (a single block here; Create joins tanks into multiblocks).
package com.simibubi.create.content.fluids.tank;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.block.IBE;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class FluidTankBlock extends Block implements IBE<FluidTankBlockEntity> {
    public FluidTankBlock(Properties properties) {
        super(properties);
    }

    @Override
    public Class<FluidTankBlockEntity> getBlockEntityClass() { return FluidTankBlockEntity.class; }

    @Override
    public BlockEntityType<? extends FluidTankBlockEntity> getBlockEntityType() { return AllBlockEntityTypes.FLUID_TANK; }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only IBE.onRemove runs here. Create's tank also splits its connected multiblock when the
        // block is removed.
        IBE.onRemove(state, level, pos, newState);
    }
}
