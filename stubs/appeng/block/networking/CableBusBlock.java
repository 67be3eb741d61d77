// Stand-in for AE2's CableBusBlock: the block cables and parts are placed in.
package appeng.block.networking;

import appeng.blockentity.networking.CableBusBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CableBusBlock extends Block implements EntityBlock {
    public CableBusBlock(Properties properties) { super(properties); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new CableBusBlockEntity(pos, state); }
}
