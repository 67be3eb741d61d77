/*
 * Adds pickup and drop-off checks to ItemPort, an item filter that accepts every stack by default,
 * and a crafting hook that does nothing unless overridden.
 */
package de.quavanex.cbbees.content.domain.logistics

import com.simibubi.create.content.logistics.BigItemStack
import net.minecraft.world.item.ItemStack

interface LogisticsPort : ItemPort {
    fun isValidForPickup(): Boolean
    fun isValidForDropOff(): Boolean
    fun showCrafting(order: MutableList<out BigItemStack>) { return }
    fun testFilter(stack: ItemStack): Boolean = true
}
