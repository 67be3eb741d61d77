package de.quavanex.cbbees.content.domain.action

import de.quavanex.cbbees.content.bee.server.BeeWorker
import de.quavanex.cbbees.util.ItemStackKey
import net.minecraft.world.item.ItemStack

/** An action that uses up items the bee brings along. */
interface ItemConsumingAction {
    val requiredItems: List<ItemStack>

    /** Takes [requiredItems] from the worker's inventory, or nothing when any is missing. */
    fun consumeItems(worker: BeeWorker): Boolean {
        val needed = requiredItems.filterNot { it.isEmpty }
            .groupingBy { ItemStackKey(it) }
            .fold(0) { total, stack -> total + stack.count }
        val held = worker.getInventoryContents()
        val enough = needed.all { (key, count) ->
            held.filter { ItemStack.isSameItemSameComponents(it, key.stack) }.sumOf { it.count } >= count
        }
        if (!enough) return false
        needed.forEach { (key, count) -> worker.removeFromInventory(key.stack, count) }
        return true
    }
}
