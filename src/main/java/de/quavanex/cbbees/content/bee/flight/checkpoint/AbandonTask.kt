package de.quavanex.cbbees.content.bee.flight.checkpoint

import de.quavanex.cbbees.content.bee.flight.FlightPlanComputer
import de.quavanex.cbbees.content.bee.server.ServerBeeData
import de.quavanex.cbbees.content.bee.server.ServerBeeManager
import de.quavanex.cbbees.content.domain.task.TaskBatch
import net.minecraft.server.level.ServerLevel

/**
 * Releases the bee's current [TaskBatch] and redirects it home.
 * When [useRetry] is true the task is released for retry, otherwise without retry.
 * Returns false if the bee has no hive to return to.
 */
fun ServerBeeData.abandonTask(level: ServerLevel, gameTime: Long, useRetry: Boolean = false): Boolean {
    currentTask?.let { task ->
        if (useRetry) task.release(false, gameTime) else task.releaseWithoutRetry()
    }
    currentTask = null
    if (hiveInstance == null) {
        springTension = -9999f
        return false
    }
    ServerBeeManager.redirect(this, FlightPlanComputer.forReturnHome(this, level), gameTime)
    return true
}
