package de.quavanex.cbbees.content.bee.flight.checkpoint

import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.content.bee.flight.CheckpointAction
import de.quavanex.cbbees.content.bee.server.ServerBeeData
import de.quavanex.cbbees.content.domain.task.TransportTask
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.item.ItemEntity

/**
 * Delivers carried items to the transport port at [TransportTask.targetPos].
 *
 * If there is no such port, or it is not a valid requester, the items are
 * dropped into the world. Anything the port cannot accept is dropped as well.
 */
class DepositTransport(private val task: TransportTask) : CheckpointAction {
    override fun onArrival(bee: ServerBeeData, level: ServerLevel, gameTime: Long): Boolean {
        val port = bee.network()?.transportPortsByPos?.get(task.targetPos)
        val target = if (port != null && port.isValidRequester()) port else null
        // The loop walks copies of a snapshot, so removals inside it don't change the stacks being
        // iterated.
        for (carried in bee.getInventoryContents().map { it.copy() }) {
            if (target != null) {
                // A copy is passed so the port cannot change carried's count before removal.
                val rest = target.addItemStack(carried.copy())
                // The whole stack leaves the inventory. Whatever the port refused comes back as
                // rest and is dropped at the bee.
                bee.removeFromInventory(carried, carried.count)
                // The spring drains once per stack handed to the port, never on the drop path.
                bee.consumeSpring(CBBeesConfig.springDrainDeposit.get())
                if (!rest.isEmpty) {
                    level.addFreshEntity(ItemEntity(level, bee.pos.x, bee.pos.y, bee.pos.z, rest))
                }
            } else {
                bee.removeFromInventory(carried, carried.count)
                level.addFreshEntity(ItemEntity(level, bee.pos.x, bee.pos.y, bee.pos.z, carried.copy()))
            }
        }
        return true
    }
}
