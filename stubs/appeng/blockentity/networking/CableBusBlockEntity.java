// Stand-in for AE2's CableBusBlockEntity: the block entity of a cable bus, holding its parts and facades.
package appeng.blockentity.networking;

import appeng.api.parts.IFacadeContainer;
import appeng.api.parts.IPart;
import appeng.api.parts.IPartHost;
import appeng.core.definitions.AEBlockEntities;
import appeng.parts.CableBusContainer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CableBusBlockEntity extends BlockEntity implements IPartHost {
    private final CableBusContainer cableBus = new CableBusContainer();

    public CableBusBlockEntity(BlockPos pos, BlockState state) { super(AEBlockEntities.CABLE_BUS.get(), pos, state); }

    public CableBusContainer getCableBus() { return cableBus; }

    @Override
    public IPart getPart(Direction side) { return cableBus.getPart(side); }

    @Override
    public IFacadeContainer getFacadeContainer() { return cableBus; }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        cableBus.writeToNBT(tag, registries);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        cableBus.readFromNBT(tag, registries);
    }
}
