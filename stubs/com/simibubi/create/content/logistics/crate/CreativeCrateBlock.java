// Stand-in for Create's CreativeCrateBlock: the Creative Crate block.
package com.simibubi.create.content.logistics.crate;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.block.IBE;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CreativeCrateBlock extends Block implements IBE<CreativeCrateBlockEntity> {
    public CreativeCrateBlock(Properties properties) {
        super(properties);
    }

    @Override
    public Class<CreativeCrateBlockEntity> getBlockEntityClass() { return CreativeCrateBlockEntity.class; }

    @Override
    public BlockEntityType<? extends CreativeCrateBlockEntity> getBlockEntityType() { return AllBlockEntityTypes.CREATIVE_CRATE; }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        IBE.onRemove(state, level, pos, newState);
    }
}
