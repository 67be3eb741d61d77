// Stand-in for Create's FilteringBehaviour: a filter slot on a smart block entity that holds one item and tests
// items (or fluids) against it; saved as "Filter".
package com.simibubi.create.foundation.blockEntity.behaviour.filtering;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public class FilteringBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<FilteringBehaviour> TYPE = new BehaviourType<>("filtering");

    private final ValueBoxTransform slotPositioning;
    private ItemStack filter = ItemStack.EMPTY;
    private boolean fluidFilter;

    public FilteringBehaviour(SmartBlockEntity be, ValueBoxTransform slot) {
        super(be);
        this.slotPositioning = slot;
    }

    @Override
    public BehaviourType<?> getType() { return TYPE; }

    /** Makes this a fluid filter: its item stands for the fluid it holds (a bucket of that fluid). */
    public FilteringBehaviour forFluids() {
        fluidFilter = true;
        return this;
    }

    /** The filter item; empty when no filter is set. */
    public ItemStack getFilter() { return filter; }

    /** Sets the filter to one of [stack]'s item (empty clears it) and syncs the block entity. */
    public void setFilter(ItemStack stack) {
        filter = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1);
        blockEntity.setChanged();
        blockEntity.sendData();
    }

    /** True when no filter is set, or [stack] is the filter's item (with the same components); its count is ignored. */
    public boolean test(ItemStack stack) {
        if (filter.isEmpty()) return true;
        return ItemStack.isSameItemSameComponents(filter, stack);
    }

    /** True when no filter is set, or [stack] is the fluid the filter item holds. */
    public boolean test(FluidStack stack) {
        if (filter.isEmpty()) return true;
        FluidStack held = fluidIn(filter);
        return !held.isEmpty() && FluidStack.isSameFluidSameComponents(held, stack);
    }

    /**
     * The fluid an item holds. The stand-in has no fluid-holding items (no buckets), so a filter item holds no fluid
     * and a set fluid filter lets nothing through.
     */
    private static FluidStack fluidIn(ItemStack stack) {
        return FluidStack.EMPTY;
    }

    @Override
    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        nbt.put("Filter", filter.saveOptional(registries));
    }

    @Override
    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        filter = ItemStack.parseOptional(registries, nbt.getCompound("Filter"));
    }
}
