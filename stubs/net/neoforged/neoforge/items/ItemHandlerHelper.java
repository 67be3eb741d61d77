// Stand-in for NeoForge's net.neoforged.neoforge.items.ItemHandlerHelper: helpers for moving stacks into item handlers.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {}

    /** Inserts [stack] into the slots already holding that item first, then into the others; returns what did not fit. */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        // A null inventory throws here; NeoForge returns the stack unchanged.
        for (int pass = 0; pass < 2; pass++) {
            for (int slot = 0; slot < inventory.getSlots() && !stack.isEmpty(); slot++) {
                if ((pass == 0) == ItemStack.isSameItemSameComponents(inventory.getStackInSlot(slot), stack))
                    stack = inventory.insertItem(slot, stack, simulate);
            }
        }
        return stack;
    }
}
