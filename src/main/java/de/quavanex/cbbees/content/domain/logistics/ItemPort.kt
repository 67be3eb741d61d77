/*
 * Describes an item port backed by an optional PortStorage. It offers item lookup, removal and
 * insertion plus per-bee item reservations, and redeclares the network identity properties.
 */
package de.quavanex.cbbees.content.domain.logistics

import de.quavanex.cbbees.content.logistics.storage.PortStorage
import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import java.util.UUID

interface ItemPort : NetworkPort, Reservable<ItemStack> {
    override val id: UUID
    override val world: Level
    override val pos: BlockPos
    fun storage(): PortStorage?
    fun hasItemStack(stack: ItemStack): Boolean
    fun hasAvailableItemStack(stack: ItemStack, excludeBeeId: UUID? = null): Boolean = hasItemStack(stack)
    fun removeItemStack(stack: ItemStack): Boolean
    fun addItemStack(stack: ItemStack): ItemStack
    /**
     * Reports no space when storage() returns null.
     */
    fun hasInventorySpace() = storage()?.hasSpace() ?: false
}
