// Stand-in for NeoForge's net.neoforged.neoforge.items.IItemHandler: slots of item stacks to insert into and extract from.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Inserts what fits of [stack] into [slot]; returns the rest. Changes nothing when [simulate]. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    /** Takes up to [amount] from [slot]; returns what was taken. Changes nothing when [simulate]. */
    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
