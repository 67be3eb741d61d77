package de.quavanex.cbbees.content.bee.flight

import de.quavanex.cbbees.content.bee.flight.checkpoint.PickUpFluid
import de.quavanex.cbbees.content.bee.flight.checkpoint.PickUpItems
import de.quavanex.cbbees.content.bee.flight.checkpoint.ReturnToHive
import de.quavanex.cbbees.content.bee.flight.checkpoint.WorkOnBatch
import de.quavanex.cbbees.content.bee.server.ServerBeeData
import de.quavanex.cbbees.content.bee.server.ServerBeeManager
import de.quavanex.cbbees.content.domain.action.ItemConsumingAction
import de.quavanex.cbbees.content.domain.action.impl.PlaceFluidAction
import de.quavanex.cbbees.content.domain.action.impl.RemoveBlockAction
import de.quavanex.cbbees.content.domain.network.BeeNetwork
import de.quavanex.cbbees.content.domain.task.TaskBatch
import net.minecraft.server.level.ServerLevel

/**
 * Plans a bee's flight for a batch: to the ports that provide what the batch uses (reserving it
 * there), then to the batch's target, where breaking takes its mining time.
 */
object FlightPlanComputer {

    /** Plans off the bee's current tick and hands the plan (null when there is none) over on the next. */
    fun computeAsync(bee: ServerBeeData, task: TaskBatch, network: BeeNetwork, level: ServerLevel, onDone: (FlightPlan?) -> Unit) {
        val plan = compute(bee, task, network, level)
        ServerBeeManager.later { onDone(plan) }
    }

    /** The flight for [task], or null when the network can't provide what it needs. */
    fun compute(bee: ServerBeeData, task: TaskBatch, network: BeeNetwork, level: ServerLevel): FlightPlan? {
        val stops = ArrayList<Checkpoint>()
        val items = task.tasks.mapNotNull { it.action as? ItemConsumingAction }.flatMap { it.requiredItems }.filterNot { it.isEmpty }
        val reserved = items.groupBy { stack ->
            network.findAvailableProvider(stack, bee.blockPosition(), task.targetPosition) ?: return null
        }
        for ((port, stacks) in reserved) {
            port.reserve(bee.id, stacks, level.gameTime)
            stops += Checkpoint(port.gatherPos(), PickUpItems(port, stacks))
        }
        for (fluid in task.tasks.mapNotNull { (it.action as? PlaceFluidAction)?.fluid }) {
            val dock = network.findFluidProvider(fluid, bee.id) ?: return null
            dock.reserve(bee.id, listOf(fluid), level.gameTime)
            stops += Checkpoint(dock.gatherPos(), PickUpFluid(dock, fluid))
        }
        val mining = task.tasks.mapNotNull { it.action as? RemoveBlockAction }
            .sumOf { RemoveBlockAction.diamondToolTicks(level, it.pos, level.getBlockState(it.pos)) }
        stops += Checkpoint(task.targetPosition, WorkOnBatch(task), workTicks = mining.toInt())
        return FlightPlan(stops)
    }

    /** The flight back into the bee's hive. */
    fun forReturnHome(bee: ServerBeeData, level: ServerLevel): FlightPlan =
        FlightPlan(listOfNotNull(bee.hiveInstance?.let { Checkpoint(it.pos, ReturnToHive()) }))
}
