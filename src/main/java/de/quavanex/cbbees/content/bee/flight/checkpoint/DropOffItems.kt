/*
 * A checkpoint action that hands the port every carried stack its filter accepts, and keeps what
 * the port returns.
 */
package de.quavanex.cbbees.content.bee.flight.checkpoint

import de.quavanex.cbbees.content.bee.flight.CheckpointAction
import de.quavanex.cbbees.content.bee.server.ServerBeeData
import de.quavanex.cbbees.content.domain.logistics.LogisticsPort
import net.minecraft.server.level.ServerLevel

/** Puts what the bee carries that [port] takes into the storage behind it. */
class DropOffItems(private val port: LogisticsPort) : CheckpointAction {
    override fun onArrival(bee: ServerBeeData, level: ServerLevel, gameTime: Long): Boolean {
        // The loop runs over copies in a new list, so removeFromInventory can change the live
        // inventory without disturbing the iteration.
        for (stack in bee.getInventoryContents().map { it.copy() }.filter(port::testFilter)) {
            val rest = port.addItemStack(stack.copy())
            // Removes only what was taken: 16 offered with 4 returned removes 12.
            bee.removeFromInventory(stack, stack.count - rest.count)
        }
        return true
    }
}
