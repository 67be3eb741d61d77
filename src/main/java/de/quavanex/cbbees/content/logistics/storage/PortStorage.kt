package de.quavanex.cbbees.content.logistics.storage

import net.minecraft.world.item.ItemStack

/**
 * The storage a logistics port reaches: an inventory, a creative crate or a storage network.
 * Bees pick up with [extract] and drop off with [insert].
 */
interface PortStorage {
    /** Whether this storage can craft missing items on request. */
    val canCraft: Boolean

    fun isCrafting(stack: ItemStack): Boolean

    /** Asks the storage to craft [amount] of [stack]; returns whether the request was taken. */
    fun craft(stack: ItemStack, amount: Int): Boolean

    fun stacks(): List<ItemStack>

    /** How many items like [stack] are stored, its count ignored. */
    fun count(stack: ItemStack): Int

    fun hasSpace(): Boolean

    /** Takes [stack]'s full count out, or nothing; returns whether it did. */
    fun extract(stack: ItemStack): Boolean

    /** Puts [stack] in; returns what did not fit. Changes nothing when [simulate]. */
    fun insert(stack: ItemStack, simulate: Boolean): ItemStack
}
