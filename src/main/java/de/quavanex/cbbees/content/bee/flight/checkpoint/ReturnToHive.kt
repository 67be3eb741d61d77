package de.quavanex.cbbees.content.bee.flight.checkpoint

import de.quavanex.cbbees.content.bee.flight.CheckpointAction
import de.quavanex.cbbees.content.bee.server.ServerBeeData
import de.quavanex.cbbees.content.bee.server.ServerBeeManager
import net.minecraft.server.level.ServerLevel

/** The bee lands in its hive; anything it still carries drops there. */
class ReturnToHive : CheckpointAction {
    override fun onArrival(bee: ServerBeeData, level: ServerLevel, gameTime: Long): Boolean {
        bee.dropInventory()
        bee.hiveInstance?.returnBee(bee.item)
        ServerBeeManager.remove(bee)
        return true
    }
}
