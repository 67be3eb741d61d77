package de.quavanex.cbbees.content.bee.flight.checkpoint

import de.quavanex.cbbees.content.bee.flight.CheckpointAction
import de.quavanex.cbbees.content.bee.flight.FlightPlanComputer
import de.quavanex.cbbees.content.bee.server.ServerBeeData
import de.quavanex.cbbees.content.bee.server.ServerBeeManager
import de.quavanex.cbbees.content.domain.BatchDispatcher
import de.quavanex.cbbees.content.domain.GlobalJobPool
import de.quavanex.cbbees.content.domain.task.TaskBatch
import net.minecraft.server.level.ServerLevel

/**
 * Picks a next compatible [TaskBatch] for a bee that has spring tension left.
 *
 * The filter checks the job's bee type and whether the network can reach
 * the job's target from the bee's hive.
 *
 * If a compatible task is found, it is assigned to the bee and its flight plan
 * is computed asynchronously; the plan is started once ready, or the task is
 * released without retry if no plan could be computed.
 */
class CheckForNextWork : CheckpointAction {
    override fun onArrival(bee: ServerBeeData, level: ServerLevel, gameTime: Long): Boolean {
        if (bee.springTension <= 0f) return true
        val hive = bee.hiveInstance ?: return true
        val network = bee.network() ?: return true

        val task = BatchDispatcher.next(GlobalJobPool.allJobs, network, hive.pos, level) { job ->
            job.beeType == bee.type && network.canReach(hive, job.targetPosition)
        }

        if (task == null) {
            return true
        }

        task.assignedNetworkId = network.id
        task.assignToBee(bee.id, gameTime)
        bee.currentTask = task

        FlightPlanComputer.computeAsync(bee, task, network, level) { plan ->
            if (plan == null) {
                task.releaseWithoutRetry()
                bee.currentTask = null
            } else {
                ServerBeeManager.startPlan(bee, plan, level.gameTime, network)
            }
        }
        return true
    }
}
