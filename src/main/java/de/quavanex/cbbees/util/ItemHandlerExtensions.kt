package de.quavanex.cbbees.util

import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.items.IItemHandler

/**
 * Takes [stack]'s full count of matching items from this handler, across as many slots as it
 * takes, or nothing at all when fewer are there. Returns whether it took them.
 */
fun IItemHandler.extractExactly(stack: ItemStack): Boolean {
    val slots = (0 until slots).filter { ItemStack.isSameItemSameComponents(getStackInSlot(it), stack) }
    if (slots.sumOf { extractItem(it, stack.count, true).count } < stack.count) return false
    var left = stack.count
    for (slot in slots) {
        if (left <= 0) break
        left -= extractItem(slot, left, false).count
    }
    return true
}
