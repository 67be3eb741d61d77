package de.quavanex.cbbees.content.bee.flight.checkpoint

import de.quavanex.cbbees.content.bee.flight.CheckpointAction
import de.quavanex.cbbees.content.bee.server.ServerBeeData
import de.quavanex.cbbees.content.domain.logistics.ItemPort
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.item.ItemStack

/** Takes [stacks] out of the storage behind [port]; a bee that finds them gone gives its task back. */
class PickUpItems(private val port: ItemPort, private val stacks: List<ItemStack>) : CheckpointAction {
    override fun onArrival(bee: ServerBeeData, level: ServerLevel, gameTime: Long): Boolean {
        port.releaseReservation(bee.id)
        for (stack in stacks) {
            if (!port.removeItemStack(stack)) {
                bee.abandonTask(level, gameTime, useRetry = true)
                return true
            }
            bee.addToInventory(stack.copy())
        }
        return true
    }
}
