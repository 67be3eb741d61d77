// Stand-in for Create's SmartFluidTankBehaviour: a smart block entity's fluid tank, with the handler it offers to
// others (which can forbid filling from outside); saved as "Tanks".
package com.simibubi.create.foundation.blockEntity.behaviour.fluid;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * Holds a fixed array of tanks of equal capacity, each marking the block entity changed and
 * sending its data whenever its contents change. Others reach the tanks through an inner handler
 * that fills them in array order, passing any remainder on to the next tank, and drains from the
 * first tank that yields anything; forbidInsertion makes that handler refuse all filling. Saving
 * writes one list entry per tank, with an empty compound for an empty tank, and loading empties
 * any tank that has no entry.
 */
public class SmartFluidTankBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<SmartFluidTankBehaviour> TYPE = new BehaviourType<>("fluid_tank");

    private final FluidTank[] tanks;
    private final IFluidHandler capability = new ExternalHandler();
    private boolean insertionAllowed = true;

    public SmartFluidTankBehaviour(SmartBlockEntity be, int tanks, int capacity) {
        super(be);
        this.tanks = new FluidTank[tanks];
        for (int i = 0; i < tanks; i++) {
            this.tanks[i] = new FluidTank(capacity) {
                @Override
                protected void onContentsChanged() {
                    blockEntity.setChanged();
                    blockEntity.sendData();
                }
            };
        }
    }

    /** One tank of [capacity] mB. */
    public static SmartFluidTankBehaviour single(SmartBlockEntity be, int capacity) {
        return new SmartFluidTankBehaviour(be, 1, capacity);
    }

    @Override
    public BehaviourType<?> getType() { return TYPE; }

    /** Others may no longer fill the tanks through {@link #getCapability()}; the block entity still fills them itself. */
    public SmartFluidTankBehaviour forbidInsertion() {
        insertionAllowed = false;
        return this;
    }

    /** The first tank, which the block entity fills and drains directly. */
    public FluidTank getPrimaryHandler() { return tanks[0]; }

    /** The handler offered to others: every tank, minus filling when insertion is forbidden. */
    public IFluidHandler getCapability() { return capability; }

    @Override
    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        ListTag list = new ListTag();
        for (FluidTank tank : tanks) {
            CompoundTag entry = new CompoundTag();
            if (!tank.isEmpty()) entry.put("TankContent", tank.getFluid().save(registries));
            list.add(entry);
        }
        nbt.put("Tanks", list);
    }

    @Override
    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        ListTag list = nbt.getList("Tanks", Tag.TAG_COMPOUND);
        for (int i = 0; i < tanks.length; i++) {
            CompoundTag entry = i < list.size() ? list.getCompound(i) : new CompoundTag();
            tanks[i].setFluid(FluidStack.parseOptional(registries, entry.getCompound("TankContent")));
        }
    }

    private class ExternalHandler implements IFluidHandler {
        @Override
        public int getTanks() { return tanks.length; }

        @Override
        public FluidStack getFluidInTank(int tank) { return tanks[tank].getFluid(); }

        @Override
        public int getTankCapacity(int tank) { return tanks[tank].getCapacity(); }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) { return insertionAllowed && tanks[tank].isFluidValid(stack); }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (!insertionAllowed || resource.isEmpty()) return 0;
            FluidStack rest = resource.copy();
            for (FluidTank tank : tanks) {
                if (rest.isEmpty()) break;
                rest.shrink(tank.fill(rest, action));
            }
            return resource.getAmount() - rest.getAmount();
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            for (FluidTank tank : tanks) {
                FluidStack drained = tank.drain(resource, action);
                if (!drained.isEmpty()) return drained;
            }
            return FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            for (FluidTank tank : tanks) {
                FluidStack drained = tank.drain(maxDrain, action);
                if (!drained.isEmpty()) return drained;
            }
            return FluidStack.EMPTY;
        }
    }
}
