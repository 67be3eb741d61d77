// Stand-in for Create's IBE: a block with a block entity of one class and type, with helpers to reach it and a ticker.
package com.simibubi.create.foundation.block;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public interface IBE<T extends BlockEntity> extends EntityBlock {
    Class<T> getBlockEntityClass();

    BlockEntityType<? extends T> getBlockEntityType();

    @Override
    default BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return getBlockEntityType().create(pos, state);
    }

    /** Ticks smart block entities: calls {@link SmartBlockEntity#tick()} each level tick. */
    @Override
    default <S extends BlockEntity> BlockEntityTicker<S> getTicker(Level level, BlockState state, BlockEntityType<S> type) {
        if (!SmartBlockEntity.class.isAssignableFrom(getBlockEntityClass())) return null;
        return (lvl, pos, st, be) -> {
            if (be instanceof SmartBlockEntity smart) smart.tick();
        };
    }

    /** The block entity at {@code pos}, or null when there is none of this block's class. */
    @Nullable
    default T getBlockEntity(BlockGetter level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        Class<T> type = getBlockEntityClass();
        return type.isInstance(be) ? type.cast(be) : null;
    }

    default void withBlockEntityDo(BlockGetter level, BlockPos pos, Consumer<T> action) {
        T be = getBlockEntity(level, pos);
        if (be != null) action.accept(be);
    }

    /**
     * For a block's onRemove: when the block changes (not just its state), destroys the smart block
     * entity there and removes it from the level.
     */
    static void onRemove(BlockState blockState, Level level, BlockPos pos, BlockState newBlockState) {
        if (blockState.getBlock() == newBlockState.getBlock()) return;
        BlockEntity be = level.getBlockEntity(pos);
        if (be == null) return;
        if (be instanceof SmartBlockEntity smart) smart.destroy();
        level.removeBlockEntity(pos);
    }
}
