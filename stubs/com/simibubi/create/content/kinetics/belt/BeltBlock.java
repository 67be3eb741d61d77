// Stand-in for Create's BeltBlock: one segment of a mechanical belt, with its facing, part, slope and casing.
package com.simibubi.create.content.kinetics.belt;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllItems;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BeltBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final DirectionProperty HORIZONTAL_FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<BeltSlope> SLOPE = EnumProperty.create("slope", BeltSlope.class);
    public static final EnumProperty<BeltPart> PART = EnumProperty.create("part", BeltPart.class);
    public static final BooleanProperty CASING = BooleanProperty.create("casing");

    public BeltBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState()
                .setValue(HORIZONTAL_FACING, Direction.NORTH)
                .setValue(SLOPE, BeltSlope.HORIZONTAL)
                .setValue(PART, BeltPart.START)
                .setValue(CASING, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HORIZONTAL_FACING, SLOPE, PART, CASING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BeltBlockEntity(AllBlockEntityTypes.BELT, pos, state);
    }

    /** A belt is placed and picked up as the belt connector. */
    @Override
    public Item asItem() { return AllItems.BELT_CONNECTOR.get(); }

    /**
     * The positions of the belt whose first segment is at [controller], in order from the controller to the
     * last segment: follows each segment's facing and slope until the END segment, a gap, or the length the
     * controller's block entity records. Empty when there is no belt at [controller].
     */
    public static List<BlockPos> getBeltChain(Level level, BlockPos controller) {
        List<BlockPos> chain = new ArrayList<>();
        if (!(level.getBlockState(controller).getBlock() instanceof BeltBlock)) return chain;
        int limit = Integer.MAX_VALUE;
        if (level.getBlockEntity(controller) instanceof BeltBlockEntity be && be.beltLength > 0) limit = be.beltLength;

        Set<BlockPos> seen = new HashSet<>();
        BlockPos pos = controller.immutable();
        while (chain.size() < limit && seen.add(pos)) {
            BlockState state = level.getBlockState(pos);
            if (!(state.getBlock() instanceof BeltBlock)) break;
            chain.add(pos);
            if (state.getValue(PART) == BeltPart.END) break;
            pos = nextSegment(state, pos);
        }
        return chain;
    }

    /** Where the segment after the one at [pos] is: ahead along its facing, one up or down on a slope. */
    private static BlockPos nextSegment(BlockState state, BlockPos pos) {
        Direction facing = state.getValue(HORIZONTAL_FACING);
        return switch (state.getValue(SLOPE)) {
            case HORIZONTAL, SIDEWAYS -> pos.relative(facing);
            case UPWARD -> pos.relative(facing).above();
            case DOWNWARD -> pos.relative(facing).below();
            case VERTICAL -> pos.above();
        };
    }
}
