// Stand-in for AE2's InterfaceBlockEntity: the ME Interface's node, here holding the whole network.
package appeng.blockentity.misc;

import appeng.api.networking.IGridNode;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.core.definitions.AEBlockEntities;
import appeng.me.Grid;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class InterfaceBlockEntity extends BlockEntity implements IInWorldGridNodeHost {
    /**
     * Each interface owns a whole network here; AE2 nodes share one grid.
     */
    private final Grid grid = new Grid();

    public InterfaceBlockEntity(BlockPos pos, BlockState state) { super(AEBlockEntities.INTERFACE.get(), pos, state); }

    @Override
    public IGridNode getGridNode(Direction dir) { return grid; }
}
