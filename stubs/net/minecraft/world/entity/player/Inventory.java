// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: a player's 36 slots, the first 9 the hotbar.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int SIZE = 36;
    private static final int HOTBAR_SIZE = 9;

    public final Player player;
    public final NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
    /** The selected hotbar slot (0..8): the stack in the main hand. */
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public int getContainerSize() { return SIZE; }

    public ItemStack getItem(int slot) { return slot >= 0 && slot < SIZE ? items.get(slot) : ItemStack.EMPTY; }

    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    /** The stack in the selected hotbar slot. */
    public ItemStack getSelected() {
        return selected >= 0 && selected < HOTBAR_SIZE ? items.get(selected) : ItemStack.EMPTY;
    }

    /**
     * Puts [stack] into the inventory: first onto stacks of the same item and components that have room (the selected
     * slot first), then into empty slots. [stack] keeps what did not fit. True when all of it went in; a creative
     * player's full inventory swallows the stack.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        mergeInto(selected, stack);
        for (int slot = 0; slot < SIZE && !stack.isEmpty(); slot++) mergeInto(slot, stack);
        for (int slot = 0; slot < SIZE && !stack.isEmpty(); slot++) {
            if (!items.get(slot).isEmpty()) continue;
            int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
            items.set(slot, stack.copyWithCount(moved));
            stack.shrink(moved);
        }
        if (stack.isEmpty()) return true;
        if (stack.getCount() == before && player.isCreative()) {
            stack.setCount(0);
            return true;
        }
        return false;
    }

    private void mergeInto(int slot, ItemStack stack) {
        if (slot < 0 || slot >= SIZE) return;
        ItemStack held = items.get(slot);
        if (held.isEmpty() || !ItemStack.isSameItemSameComponents(held, stack)) return;
        int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
        if (moved <= 0) return;
        held.grow(moved);
        stack.shrink(moved);
    }

    /** Adds [stack]; what does not fit is dropped at the player's feet. */
    public void placeItemBackInInventory(ItemStack stack) {
        if (stack.isEmpty()) return;
        add(stack);
        if (!stack.isEmpty()) player.drop(stack.copy(), false);
        stack.setCount(0);
    }

    /** Whether a slot holds the same item with the same components as [stack]. */
    public boolean contains(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack held : items) {
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) return true;
        }
        return false;
    }
}
