/*
 * Builds the client-facing summary of a server-side job. Progress comes from task statuses, active
 * bees from the bee ids on working batches, bounds from batch target positions, and the owner's
 * name is looked up on the server. Outstanding items come from the private helper, which merges
 * the requirements of unfinished tasks.
 */
package de.quavanex.cbbees.content.domain.job

import de.quavanex.cbbees.content.domain.action.ItemConsumingAction
import de.quavanex.cbbees.content.domain.task.TaskStatus
import de.quavanex.cbbees.network.HiveJobsSyncPacket
import de.quavanex.cbbees.util.ItemStackKey
import net.minecraft.server.MinecraftServer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.levelgen.structure.BoundingBox

/** Converts a live [BeeJob] (server side) into its client-safe counterpart. */
fun BeeJob.toClientInfo(
    server: MinecraftServer,
    stall: Stall?,
    unreachable: Unreachable? = null,
): ClientJobInfo {
    // shortId is the first six characters of the job id's string form, upper-cased. activeBees
    // counts distinct ids, so one bee holding two batches counts once. bounds is null when there
    // are no batches.
    return ClientJobInfo(
        jobId = jobId,
        shortId = jobId.toString().substring(0, 6).uppercase(),
        status = status.name,
        completed = tasks.count { it.status == TaskStatus.COMPLETED },
        total = tasks.size,
        stall = stall,
        activeBees = workingBatches.mapNotNull { it.assignedBeeId }.distinct().size,
        remainingItems = remainingMaterials(),
        bounds = BoundingBox.encapsulatingPositions(batches.map { it.targetPosition }).orElse(null),
        schematicPlacement = schematicPlacement,
        jobType = jobType,
        ownerId = ownerId,
        ownerName = ownerId?.let { HiveJobsSyncPacket.playerName(server, it) },
        unreachable = unreachable,
    )
}

/** Items this job still needs: the required items of every unfinished task, summed per item. */
private fun BeeJob.remainingMaterials(): List<ItemStack> {
    // Only unfinished tasks with item-consuming actions contribute, and empty stacks are dropped.
    // Stacks that share an ItemStackKey are summed, so requirements of 3 and 5 of one item become
    // a single stack of 8.
    return tasks.asSequence()
        .filter { it.status != TaskStatus.COMPLETED }
        .mapNotNull { it.action as? ItemConsumingAction }
        .flatMap { it.requiredItems }
        .filterNot(ItemStack::isEmpty)
        .groupingBy { ItemStackKey(it) }
        .aggregate { _, total: Int?, stack, _ -> (total ?: 0) + stack.count }
        .map { (key, count) -> key.stack.copyWithCount(count) }
}
