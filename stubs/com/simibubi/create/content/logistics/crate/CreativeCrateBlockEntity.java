// Stand-in for Create's CreativeCrateBlockEntity: a crate with a filter slot that hands out its filter item without end
// and voids whatever is put in.
package com.simibubi.create.content.logistics.crate;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.IItemHandler;
import org.joml.Quaternionf;

public class CreativeCrateBlockEntity extends SmartBlockEntity {
    // Set by addBehaviours, which the SmartBlockEntity constructor calls: no initialiser here, it would run afterwards.
    private FilteringBehaviour filtering;
    private final IItemHandler itemHandler = new BottomlessItemHandler();

    public CreativeCrateBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Create's part: the crate offers its endless supply from every side, and from no side. */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, AllBlockEntityTypes.CREATIVE_CRATE, (be, side) -> be.getItemHandler());
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        filtering = new FilteringBehaviour(this, new FilterSlot());
        behaviours.add(filtering);
    }

    /** The item the crate supplies; empty when no filter is set. */
    public ItemStack getFilter() { return filtering.getFilter(); }

    /** Slot 0 always holds a full stack of the filter item and gives it out without end; slot 1 is always empty. */
    public IItemHandler getItemHandler() { return itemHandler; }

    /** The filter slot, in the middle of the crate's top face. */
    private static final class FilterSlot extends ValueBoxTransform {
        @Override
        public Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state) {
            return new Vec3(0.5, 1.0 + 0.5 / 16, 0.5);
        }

        @Override
        public void rotate(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms) {
            ms.mulPose(new Quaternionf().rotationX((float) Math.toRadians(90)));
        }
    }

    /** Endless supply of the filter item; anything inserted, into either slot, is voided. */
    private final class BottomlessItemHandler implements IItemHandler {
        @Override
        public int getSlots() { return 2; }

        @Override
        public ItemStack getStackInSlot(int slot) {
            ItemStack filter = getFilter();
            if (slot != 0 || filter.isEmpty()) return ItemStack.EMPTY;
            return filter.copyWithCount(filter.getMaxStackSize());
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            return ItemStack.EMPTY;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            ItemStack filter = getFilter();
            if (slot != 0 || amount <= 0 || filter.isEmpty()) return ItemStack.EMPTY;
            return filter.copyWithCount(Math.min(amount, filter.getMaxStackSize()));
        }

        @Override
        public int getSlotLimit(int slot) { return 64; }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) { return true; }
    }
}
