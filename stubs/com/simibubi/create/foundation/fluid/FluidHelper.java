// Stand-in for Create's FluidHelper: filling a held container from a block entity's tank.
package com.simibubi.create.foundation.fluid;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class FluidHelper {
    private FluidHelper() {}

    /** A glass bottle takes 250 mB of honey, a bucket 1000 mB of water, from [be]'s fluid handler; true if one was filled. */
    public static boolean tryFillItemFromBE(Level level, Player player, InteractionHand hand, ItemStack heldItem, SmartBlockEntity be) {
        IFluidHandler tank = level.getCapability(Capabilities.FluidHandler.BLOCK, be.getBlockPos(), null);
        if (tank == null) return false;
        for (int i = 0; i < tank.getTanks(); i++) {
            FluidStack fluid = tank.getFluidInTank(i);
            // This stub fills only a glass bottle with 250 mB of honey or a bucket with 1000 mB of
            // water, while Create's FluidHelper fills any item that can take the tank's fluid.
            Item filled = heldItem.is(Items.GLASS_BOTTLE) && Tags.Fluids.HONEY.contains(fluid.getFluid()) ? Items.HONEY_BOTTLE
                    : heldItem.is(Items.BUCKET) && fluid.getFluid() == Fluids.WATER ? Items.WATER_BUCKET : null;
            FluidStack taken = fluid.copyWithAmount(filled == Items.HONEY_BOTTLE ? 250 : 1000);
            if (filled == null || tank.drain(taken, IFluidHandler.FluidAction.SIMULATE).getAmount() < taken.getAmount()) continue;
            if (level.isClientSide) return true;
            tank.drain(taken, IFluidHandler.FluidAction.EXECUTE);
            heldItem.shrink(1);
            if (heldItem.isEmpty()) player.setItemInHand(hand, new ItemStack(filled));
            else player.getInventory().placeItemBackInInventory(new ItemStack(filled));
            return true;
        }
        return false;
    }
}
