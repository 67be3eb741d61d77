package de.quavanex.cbbees.content.domain.beehive

import de.quavanex.cbbees.compat.sable.worldDistanceSqr
import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.content.domain.network.INetworkComponent
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.upgrades.BeeContext
import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack

/**
 * A hive of mechanical bees: the anchor of its network. Its bees work within [workRange]; parked
 * bees wait in it until [acceptBatch] sends one out.
 */
interface BeeHive : INetworkComponent {
    /** Bees parked in the hive. */
    val availableBeeCount: Int

    /** Bees out working. */
    val activeBeeCount: Int

    val beeContext: BeeContext

    /** How far from the hive its bees work, in blocks. */
    val workRange: Double

    /** Launches a bee for [batch]; false when no bee can take it. */
    fun acceptBatch(batch: TaskBatch): Boolean

    fun hasBeeOfType(beeType: BeeType): Boolean

    /** Takes a parked bee out of the hive as its item, or EMPTY. */
    fun consumeBee(): ItemStack

    /** Puts a bee item back; false when the hive can't hold it. */
    fun returnBee(item: ItemStack): Boolean

    override fun isAnchor(): Boolean = true

    override fun getNetworkingRange(): Double = workRange

    override fun isInWorkRange(pos: BlockPos): Boolean = world.worldDistanceSqr(this.pos, pos) <= workRange * workRange
}
