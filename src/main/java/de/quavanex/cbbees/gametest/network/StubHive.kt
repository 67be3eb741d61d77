/*
 * A BeeHive with fixed answers: it holds no bees, refuses every batch and bee return, and hands
 * out empty stacks. Only its position, level, work range and ids carry real data, and each
 * instance gets its own random id and network id.
 */
package de.quavanex.cbbees.gametest.network

import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.content.domain.beehive.BeeHive
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.upgrades.BeeContext
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

internal class StubHive(override val pos: BlockPos, private val level: Level, override val workRange: Double = 64.0) : BeeHive {
    override val id: UUID = UUID.randomUUID()
    override val world: Level get() = level
    override var networkId: UUID? = UUID.randomUUID()
    override val availableBeeCount: Int get() = 0
    override fun hasBeeOfType(beeType: BeeType): Boolean = false
    /**
     * The getter builds a new BeeContext on every read, so a change made to one read is not seen
     * by the next.
     */
    override val beeContext: BeeContext get() = BeeContext()
    override fun consumeBee(): ItemStack = ItemStack.EMPTY
    override fun returnBee(item: ItemStack): Boolean = false
    override fun acceptBatch(batch: TaskBatch): Boolean = false
    override val activeBeeCount: Int get() = 0
}
