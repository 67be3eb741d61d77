package de.quavanex.cbbees.content.domain.job

import com.simibubi.create.content.logistics.BigItemStack
import com.simibubi.create.content.schematics.cannon.MaterialChecklist

import de.quavanex.cbbees.content.domain.action.ItemConsumingAction
import de.quavanex.cbbees.content.domain.network.BeeNetwork
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskStatus
import de.quavanex.cbbees.util.ItemStackKey

import net.minecraft.world.item.ItemStack

/**
 * What a job is short of — a [MaterialChecklist] of what its remaining work needs ("required")
 * and what the network's pickup storages currently hold ("gathered"). [toRequest] turns it into
 * a list of the missing amounts, and [missingCount] counts the item types still short.
 */
object MissingMaterials {

    /** Tasks that will never consume anything again. */
    private val FINISHED = setOf(TaskStatus.COMPLETED, TaskStatus.CANCELLED)

    /**
     * The [job]'s checklist: required from its tasks that are not finished, gathered from what
     * [network]'s pickup storages currently hold of those materials.
     */
    fun checklistFor(job: BeeJob, network: BeeNetwork?): MaterialChecklist =
        checklist(job.tasks.filter { it.status !in FINISHED }, network)

    /**
     * The missing materials for [network]: the tasks of the pending batches of every
     * [JobStatus.IN_PROGRESS] job that [BeeNetwork.canWorkOn] accepts, measured against one shared
     * checklist so that storages used by several jobs are not counted more than once.
     */
    fun forJobs(network: BeeNetwork, jobs: Collection<BeeJob>): List<BigItemStack> {
        val tasks = jobs.filter { it.status == JobStatus.IN_PROGRESS }
            .flatMap { it.pendingBatches }
            .filter(network::canWorkOn)
            .flatMap { it.tasks }
        return if (tasks.isEmpty()) emptyList() else toRequest(tasks, network)
    }

    /**
     * The missing part of the pending [tasks]' checklist: only positive remainders
     * (`required - gathered`) of items actually required; a gathered surplus is dropped.
     */
    fun toRequest(tasks: Collection<BeeTask>, network: BeeNetwork): List<BigItemStack> {
        val checklist = checklist(tasks.filter { it.status == TaskStatus.PENDING }, network)
        return checklist.required.keys.mapNotNull { item ->
            val missing = checklist.getRequiredAmount(item) - checklist.gathered.getInt(item)
            if (missing > 0) BigItemStack(ItemStack(item), missing) else null
        }
    }

    private fun checklist(tasks: Collection<BeeTask>, network: BeeNetwork?): MaterialChecklist {
        val result = MaterialChecklist()

        val required = tasks.asSequence()
            .mapNotNull { it.action as? ItemConsumingAction }
            .flatMap { it.requiredItems }
            .filterNot { it.isEmpty }
            // Accumulate (merge, not replace) so repeated items add up.
            .onEach { result.required.mergeInt(it.item, it.count, Integer::sum) }
            .mapTo(HashSet()) { ItemStackKey(it) }

        val storages = network?.ports
            ?.filter { it.isValidForPickup() }
            ?.distinct()
            ?.mapNotNull { port -> port.storage() }
            ?: emptyList()

        for (storage in storages) {
            for (key in required) {
                result.gathered.mergeInt(key.stack.item, storage.count(key.stack), Integer::sum)
            }
        }

        return result
    }

    /** How many item [required][MaterialChecklist.required] types are still short. */
    fun missingCount(checklist: MaterialChecklist): Int =
        checklist.required.keys.count { checklist.getRequiredAmount(it) > checklist.gathered.getInt(it) }
}
