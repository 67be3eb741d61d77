// Stand-in for AE2's InterfaceBlock: the ME Interface, a block that is a node of its ME network.
package appeng.block.misc;

import appeng.blockentity.misc.InterfaceBlockEntity;
import appeng.me.Grid;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class InterfaceBlock extends Block implements EntityBlock {
    public InterfaceBlock(Properties properties) { super(properties); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new InterfaceBlockEntity(pos, state); }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The block's ticker ticks this network here; AE2 ticks its grids from its own tick
        // handler.
        return (lvl, pos, st, be) -> ((Grid) ((InterfaceBlockEntity) be).getGridNode(null)).tick();
    }
}
