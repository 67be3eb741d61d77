// Stand-in for Refined Storage's ImporterBlock: an importer, facing any of the six directions.
package com.refinedmods.refinedstorage.common.importer;

import com.refinedmods.refinedstorage.common.support.AbstractDirectionalBlock;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class ImporterBlock extends AbstractDirectionalBlock {
    public static final DirectionProperty DIRECTION = DirectionProperty.create("direction", Direction.values());

    public ImporterBlock(Properties properties) { super(properties); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(DIRECTION); }
}
