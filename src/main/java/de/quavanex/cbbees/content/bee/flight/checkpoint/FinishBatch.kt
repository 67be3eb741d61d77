/*
 * A checkpoint action that closes a batch. It marks the batch COMPLETED and clears the bee's
 * current task. WorkOnBatch places it after the drop-off stops, and returning true lets the flight
 * move on to the next stop.
 */
package de.quavanex.cbbees.content.bee.flight.checkpoint

import de.quavanex.cbbees.content.bee.flight.CheckpointAction
import de.quavanex.cbbees.content.bee.server.ServerBeeData
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.domain.task.TaskStatus
import net.minecraft.server.level.ServerLevel

/** Marks [batch] done once the bee has delivered what it left behind. */
class FinishBatch(private val batch: TaskBatch) : CheckpointAction {
    override fun onArrival(bee: ServerBeeData, level: ServerLevel, gameTime: Long): Boolean {
        batch.status = TaskStatus.COMPLETED
        bee.currentTask = null
        return true
    }
}
