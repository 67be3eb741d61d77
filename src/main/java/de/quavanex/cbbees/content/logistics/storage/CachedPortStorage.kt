/*
 * Memoizes reads from a wrapped PortStorage: the stack list, per-item counts and the space check
 * are fetched once and then reused until a successful extract or a real insert clears all three
 * together, while the crafting calls pass straight through uncached.
 */
package de.quavanex.cbbees.content.logistics.storage

import de.quavanex.cbbees.util.ItemStackKey
import net.minecraft.world.item.ItemStack

internal class CachedPortStorage(private val storage: PortStorage) : PortStorage {

    private val counts = mutableMapOf<ItemStackKey, Int>()
    private var stacks: List<ItemStack>? = null
    private var hasSpace: Boolean? = null

    override val canCraft get() = storage.canCraft

    override fun isCrafting(stack: ItemStack) = storage.isCrafting(stack)

    override fun craft(stack: ItemStack, amount: Int) = storage.craft(stack, amount)

    override fun stacks(): List<ItemStack> {
        val cached = stacks
        if (cached != null) return cached

        return storage.stacks().also { stacks = it }
    }

    override fun count(stack: ItemStack): Int {
        // Keying on a one-item copy makes stacks that differ only in amount share one cached
        // count, so asking about 5 or 64 of the same item hits the same entry.
        val key = ItemStackKey(stack.copyWithCount(1))

        return counts.getOrPut(key) { storage.count(stack) }
    }

    override fun hasSpace(): Boolean {
        val cached = hasSpace
        if (cached != null) return cached

        return storage.hasSpace().also { hasSpace = it }
    }

    override fun extract(stack: ItemStack): Boolean {
        val result = storage.extract(stack)
        // A failed extract changed nothing, so the cached values stay.
        if (result) invalidate()

        return result
    }

    override fun insert(stack: ItemStack, simulate: Boolean): ItemStack {
        val remainder = storage.insert(stack, simulate)
        // A simulated insert leaves the contents unchanged, so the cached values stay valid.
        if (!simulate) invalidate()

        return remainder
    }

    private fun invalidate() {
        counts.clear()
        stacks = null
        hasSpace = null
    }
}
