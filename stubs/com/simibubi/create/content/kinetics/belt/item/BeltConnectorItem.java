// Stand-in for Create's BeltConnectorItem: the item that lays a belt between two shafts.
package com.simibubi.create.content.kinetics.belt.item;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltPart;
import com.simibubi.create.content.kinetics.belt.BeltSlope;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BeltConnectorItem extends BlockItem {
    public BeltConnectorItem(Properties properties) {
        super(AllBlocks.BELT.get(), properties);
    }

    /**
     * Lays a straight horizontal belt from [start] to [end], both included, replacing what is there (the shafts
     * at both ends). Each segment faces from start toward end; the first is the START, the last the END, a
     * shaft met in between becomes a PULLEY and the rest are MIDDLE. Every segment's block entity records the
     * start as its controller, the belt's length and its own index.
     */
    public static void createBelts(Level level, BlockPos start, BlockPos end) {
        int dx = end.getX() - start.getX();
        int dz = end.getZ() - start.getZ();
        if (end.getY() != start.getY() || (dx != 0) == (dz != 0)) {
            throw new IllegalArgumentException("A belt must run straight and level between two different positions: " + start + " -> " + end);
        }
        Direction facing = dx > 0 ? Direction.EAST : dx < 0 ? Direction.WEST : dz > 0 ? Direction.SOUTH : Direction.NORTH;
        int length = Math.abs(dx) + Math.abs(dz) + 1;
        BlockState base = AllBlocks.BELT.getDefaultState()
                .setValue(BeltBlock.HORIZONTAL_FACING, facing)
                .setValue(BeltBlock.SLOPE, BeltSlope.HORIZONTAL)
                .setValue(BeltBlock.CASING, false);

        for (int i = 0; i < length; i++) {
            BlockPos pos = start.relative(facing, i);
            BeltPart part;
            if (i == 0) part = BeltPart.START;
            else if (i == length - 1) part = BeltPart.END;
            else if (AllBlocks.SHAFT.has(level.getBlockState(pos))) part = BeltPart.PULLEY;
            else part = BeltPart.MIDDLE;

            level.setBlock(pos, base.setValue(BeltBlock.PART, part), Block.UPDATE_ALL);
            if (level.getBlockEntity(pos) instanceof BeltBlockEntity be) {
                be.controller = start.immutable();
                be.beltLength = length;
                be.index = i;
                be.setCasingType(BeltBlockEntity.CasingType.NONE);
            }
        }
    }
}
