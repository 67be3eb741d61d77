// Stand-in for Create's KineticBlock: a block that turns about an axis and takes rotation through its shafts.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.foundation.block.IBE;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlock extends Block {
    public KineticBlock(Properties properties) { super(properties); }

    /** Whether a shaft meets this block on [face]. */
    public abstract boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face);

    public abstract Direction.Axis getRotationAxis(BlockState state);

    /** Destroys the smart block entity when the block changes (IBE.onRemove). */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        IBE.onRemove(state, level, pos, newState);
    }
}
