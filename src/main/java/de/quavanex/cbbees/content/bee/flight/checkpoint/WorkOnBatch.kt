/*
 * Runs the batch's unfinished tasks at its target, then plans where the bee goes next. Each task
 * runs through JobHistoryRecorder, is completed, and costs spring tension. The first failure
 * abandons the batch with retry. After the work, a new flight is built: one stop per distinct item
 * drop-off port, at most one fluid dock, and then FinishBatch and CheckForNextWork. That flight
 * replaces the bee's plan.
 */
package de.quavanex.cbbees.content.bee.flight.checkpoint

import de.quavanex.cbbees.content.bee.flight.Checkpoint
import de.quavanex.cbbees.content.bee.flight.CheckpointAction
import de.quavanex.cbbees.content.bee.flight.FlightPlan
import de.quavanex.cbbees.content.bee.server.ServerBeeData
import de.quavanex.cbbees.content.bee.server.ServerBeeManager
import de.quavanex.cbbees.content.domain.history.JobHistoryRecorder
import de.quavanex.cbbees.content.domain.logistics.DockPort
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.domain.task.TaskStatus
import net.minecraft.server.level.ServerLevel

/**
 * Does the batch's tasks at its target, recording them in the owner's history, then flies what
 * they left the bee carrying to the network's drop-off ports, finishes the batch and looks for
 * more work.
 */
class WorkOnBatch(private val batch: TaskBatch) : CheckpointAction {
    override fun onArrival(bee: ServerBeeData, level: ServerLevel, gameTime: Long): Boolean {
        // Tasks already finished are skipped, so they are never run a second time.
        for (task in batch.tasks.filterNot { it.status.isFinished }) {
            task.status = TaskStatus.IN_PROGRESS
            val done = JobHistoryRecorder.execute(level, batch.job, task.action) {
                task.action.execute(level, bee, bee.getBeeContext())
            }
            // When a task fails, the tasks before it stay completed. No follow-up flight is built
            // here.
            if (!done) {
                bee.abandonTask(level, gameTime, useRetry = true)
                return true
            }
            task.complete()
            // Each completed task costs WORK_DRAIN, which is 1.0 of tension.
            bee.consumeSpring(WORK_DRAIN)
        }
        val network = bee.network()
        val stops = ArrayList<Checkpoint>()
        // distinct() means a port that takes several carried stacks is visited once. Stacks with
        // no drop-off, or a bee with no network, add no stop. Stops follow the inventory's order.
        bee.getInventoryContents().mapNotNull { network?.findDropOff(it) }.distinct()
            .forEach { stops += Checkpoint(it.gatherPos(), DropOffItems(it)) }
        if (!bee.carriedFluid.isEmpty) {
            // Of the docks valid for drop-off that can take the fluid, the one with the highest
            // priority is chosen. If there is none, no fluid stop is added.
            network?.components?.filterIsInstance<DockPort>()
                ?.filter { it.isValidForDropOff() && it.canFill(bee.carriedFluid) }
                ?.maxByOrNull { it.priority() }
                ?.let { stops += Checkpoint(it.gatherPos(), DropOffFluid(it)) }
        }
        // With no drop-off stops, both closing checkpoints sit at the batch target, where the bee
        // already is.
        val last = stops.lastOrNull()?.pos ?: batch.targetPosition
        stops += Checkpoint(last, FinishBatch(batch))
        stops += Checkpoint(last, CheckForNextWork())
        // redirect resets the checkpoint index to 0. ServerBeeManager sees that the plan object
        // has changed and does not advance the index past this new plan's first stop.
        ServerBeeManager.redirect(bee, FlightPlan(stops), gameTime)
        return true
    }

    companion object {
        /** Spring tension a task's work takes. */
        const val WORK_DRAIN = 1.0
    }
}
