// Stand-in for Minecraft's FaceAttachedHorizontalDirectionalBlock: a block hung on a floor, wall or ceiling (levers, buttons).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public abstract class FaceAttachedHorizontalDirectionalBlock extends HorizontalDirectionalBlock {
    /** Which kind of face the block hangs on; subclasses add it (and FACING) to their state definition. */
    public static final EnumProperty<AttachFace> FACE = BlockStateProperties.ATTACH_FACE;

    protected FaceAttachedHorizontalDirectionalBlock(Properties properties) {
        super(properties);
    }

    protected abstract MapCodec<? extends FaceAttachedHorizontalDirectionalBlock> codec();

    /** The block stays while the block it hangs on is sturdy on the face it touches. */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction towardsSupport = pointing(state).getOpposite();
        BlockPos support = pos.relative(towardsSupport);
        return level.getBlockState(support).isFaceSturdy(level, support, towardsSupport.getOpposite());
    }

    /**
     * Hangs the block on the clicked face: on top of a block it stands on the floor, under a block it hangs from the
     * ceiling (both facing the way the player looks), on a side it is on the wall facing out of it. Null when the
     * block could not stay there.
     */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction clicked = context.getClickedFace();
        BlockState state = switch (clicked) {
            case UP -> defaultBlockState().setValue(FACE, AttachFace.FLOOR).setValue(FACING, context.getHorizontalDirection());
            case DOWN -> defaultBlockState().setValue(FACE, AttachFace.CEILING).setValue(FACING, context.getHorizontalDirection());
            default -> defaultBlockState().setValue(FACE, AttachFace.WALL).setValue(FACING, clicked);
        };
        return state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
    }

    /** The way the block points out of the face it hangs on. */
    private static Direction pointing(BlockState state) {
        return switch (state.getValue(FACE)) {
            case FLOOR -> Direction.UP;
            case CEILING -> Direction.DOWN;
            case WALL -> state.getValue(FACING);
        };
    }
}
