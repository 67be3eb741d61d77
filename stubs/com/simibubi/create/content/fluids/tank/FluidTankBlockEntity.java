// Stand-in for Create's FluidTankBlockEntity: one Fluid Tank block's 8 buckets of fluid, offered to every side through
// the fluid handler capability and saved as "TankContent".
package com.simibubi.create.content.fluids.tank;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class FluidTankBlockEntity extends SmartBlockEntity {
    /** 8 buckets, in mB, for each block of tank. */
    public static final int CAPACITY_PER_BLOCK = 8000;

    protected final FluidTank tankInventory = new FluidTank(CAPACITY_PER_BLOCK) {
        @Override
        protected void onContentsChanged() {
            notifyUpdate();
        }
    };

    public FluidTankBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Create's part: every Fluid Tank offers its tank from every side, and from no side. */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, AllBlockEntityTypes.FLUID_TANK, (be, side) -> be.getTankInventory());
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}

    public FluidTank getTankInventory() { return tankInventory; }

    @Override
    public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        CompoundTag content = new CompoundTag();
        if (!tankInventory.isEmpty()) content = (CompoundTag) tankInventory.getFluid().save(registries);
        tag.put("TankContent", content);
    }

    @Override
    public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        tankInventory.setFluid(FluidStack.parseOptional(registries, tag.getCompound("TankContent")));
    }
}
