package de.quavanex.cbbees.content.bee.server

import de.quavanex.cbbees.content.domain.network.BeeNetwork
import de.quavanex.cbbees.content.upgrades.BeeContext
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.neoforged.neoforge.fluids.FluidStack
import java.util.UUID

/** What a bee action works with: the bee's inventory, carried fluid, spring and network. */
interface BeeWorker {
    val uuid: UUID
    val networkId: UUID?
    var carriedFluid: FluidStack

    fun blockPosition(): BlockPos
    fun level(): Level

    /** Adds [stack] to the inventory; returns what did not fit. */
    fun addToInventory(stack: ItemStack): ItemStack
    fun removeFromInventory(stack: ItemStack, count: Int)
    fun getInventoryContents(): List<ItemStack>
    fun isInventoryFull(): Boolean
    fun isInventoryEmpty(): Boolean

    /** Spends spring tension for a piece of work; false when the spring has run down. */
    fun consumeSpring(baseDrain: Double): Boolean
    fun getBeeContext(): BeeContext
    fun network(): BeeNetwork?

    /** The hive the bee belongs to, if any. */
    fun getHiveId(): UUID? = null

    fun getWorkerX(): Double
    fun getWorkerY(): Double
    fun getWorkerZ(): Double

    /** Drops everything the bee carries where it is. */
    fun dropInventory() {
        val level = level()
        for (stack in getInventoryContents().map { it.copy() }) {
            removeFromInventory(stack, stack.count)
            level.addFreshEntity(ItemEntity(level, getWorkerX(), getWorkerY(), getWorkerZ(), stack))
        }
    }
}
