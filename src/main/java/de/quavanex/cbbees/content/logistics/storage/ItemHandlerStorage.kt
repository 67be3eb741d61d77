/*
 * Lets ports list, count, take from and fill any block that exposes a NeoForge item handler. The
 * companion find looks the handler up by position and side. Listing and counting scan every slot
 * again on each call, and no crafting is offered.
 */
package de.quavanex.cbbees.content.logistics.storage

import de.quavanex.cbbees.util.extractExactly
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.neoforged.neoforge.capabilities.Capabilities
import net.neoforged.neoforge.items.IItemHandler

/** The plain inventory behind a port: any block that offers an item handler. */
class ItemHandlerStorage(private val handler: IItemHandler) : PortStorage {
    override val canCraft: Boolean get() = false

    override fun isCrafting(stack: ItemStack): Boolean = false

    override fun craft(stack: ItemStack, amount: Int): Boolean = false

    override fun stacks(): List<ItemStack> =
        (0 until handler.slots).map(handler::getStackInSlot).filterNot { it.isEmpty }

    override fun count(stack: ItemStack): Int =
        stacks().filter { ItemStack.isSameItemSameComponents(it, stack) }.sumOf { it.count }

    /**
     * True if any slot is empty or holds less than the smaller of its slot limit and its item's
     * stack size. For example, a slot with limit 64 holding 16 ender pearls (stack size 16) counts
     * as full.
     */
    override fun hasSpace(): Boolean = (0 until handler.slots).any {
        val held = handler.getStackInSlot(it)
        held.isEmpty || held.count < minOf(handler.getSlotLimit(it), held.maxStackSize)
    }

    override fun extract(stack: ItemStack): Boolean = handler.extractExactly(stack)

    /**
     * Offers what is left to each slot in turn, so earlier slots fill first. When simulate is set,
     * the handler only reports what would remain. Returns EMPTY when everything fit.
     */
    override fun insert(stack: ItemStack, simulate: Boolean): ItemStack {
        // Works on a copy, so the caller's stack is never the instance handed to the handler.
        var rest = stack.copy()
        for (slot in 0 until handler.slots) {
            if (rest.isEmpty) break
            rest = handler.insertItem(slot, rest, simulate)
        }
        return rest
    }

    companion object {
        /** The item handler of the block at [pos], seen from [side], as a storage. */
        fun find(level: Level, pos: BlockPos, side: Direction): PortStorage? =
            level.getCapability(Capabilities.ItemHandler.BLOCK, pos, side)?.let(::ItemHandlerStorage)
    }
}
