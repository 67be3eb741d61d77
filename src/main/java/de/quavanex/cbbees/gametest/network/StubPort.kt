/*
 * A LogisticsPort that accepts both pickup and drop-off and reports the priority given at
 * construction, but never moves items. Only hasItemStack reads the item list passed in.
 */
package de.quavanex.cbbees.gametest.network

import de.quavanex.cbbees.content.domain.logistics.LogisticsPort
import de.quavanex.cbbees.content.logistics.storage.PortStorage
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

internal class StubPort(
    override val pos: BlockPos,
    private val level: Level,
    private val portPriority: Int = 0,
    private val items: MutableList<ItemStack> = mutableListOf(),
) : LogisticsPort {
    override val id: UUID = UUID.randomUUID()
    override val world: Level get() = level
    override var networkId: UUID? = UUID.randomUUID()

    override fun isValidForPickup(): Boolean = true
    override fun isValidForDropOff(): Boolean = true
    override fun storage(): PortStorage? = null
    override fun priority(): Int = portPriority

    /**
     * Needs one stored stack of the same item holding at least the asked count. Counts are not
     * summed across stacks, so stored stacks of 3 and 4 fail a request for 5.
     */
    override fun hasItemStack(stack: ItemStack): Boolean =
        items.any { ItemStack.isSameItem(it, stack) && it.count >= stack.count }

    override fun removeItemStack(stack: ItemStack): Boolean = false

    /**
     * Hands back the same stack it was given, with nothing stored.
     */
    override fun addItemStack(stack: ItemStack): ItemStack = stack
}
