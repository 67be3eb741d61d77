package de.quavanex.cbbees.content.domain.job

import de.quavanex.cbbees.content.domain.history.HistoryEntry
import de.quavanex.cbbees.content.domain.history.JobHistory
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.schematics.SchematicJobKey
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import java.util.UUID

/**
 * A player's request for a bee job. [submit] validates it, refuses a duplicate of a job still
 * running, creates the job, starts its history and generates its batches, which
 * [JobDispatcher.completeJobSetup] hands to the bees.
 */
abstract class BeeJobRequest {
    abstract fun jobType(): JobType

    /** The message shown once the job is set up. */
    abstract fun completionKey(): String

    /** What makes two requests the same job. */
    abstract fun createUniquenessKey(player: ServerPlayer): SchematicJobKey

    /**
     * Returning false drops the request: no job is created, and this class shows no message for
     * it.
     */
    open fun validate(player: ServerPlayer): Boolean = true

    /** Records the new job on the player's undo stack, clearing the redo stack. */
    open fun startHistory(job: BeeJob, player: ServerPlayer) {
        JobHistory.of(player).pushUndo(HistoryEntry(job.jobId, job.jobType, job.dimensionKey), fresh = true)
    }

    /** Runs once the job exists, before its tasks are generated. */
    open fun beforeGenerate(job: BeeJob, player: ServerPlayer) {}

    /**
     * Must call [onComplete] with the batches and the job's centre; the job reaches the bees only
     * through that call.
     */
    abstract fun generateTasks(player: ServerPlayer, job: BeeJob, onComplete: (List<TaskBatch>, BlockPos) -> Unit)

    fun submit(player: ServerPlayer) {
        if (!validate(player)) return
        val key = createUniquenessKey(player)
        // Finished jobs are pruned first, so the map holds only running jobs and a key whose job
        // has ended can be submitted again.
        running.values.removeIf { it.status != JobStatus.IN_PROGRESS }
        // After the prune, any entry left for the key is still running, so this refuses a
        // duplicate.
        if (running[key]?.status == JobStatus.IN_PROGRESS) {
            player.displayClientMessage(Component.translatable("cbbees.job.already_running"), true)
            return
        }
        // The job starts at the block where the player stands when submitting.
        val job = BeeJob(UUID.randomUUID(), player.blockPosition(), player.level(), jobType(), player.uuid)
        // Registered before the tasks are generated, so the entry already exists while generation
        // is still pending.
        running[key] = job
        // History is started before [beforeGenerate] and task generation, so the undo entry exists
        // even while batches are still pending.
        startHistory(job, player)
        beforeGenerate(job, player)
        generateTasks(player, job) { batches, center ->
            JobDispatcher.completeJobSetup(job, batches, center, player, completionKey())
        }
    }

    companion object {
        /** The job last started for each key, while it runs. */
        private val running = HashMap<SchematicJobKey, BeeJob>()

        /** Drops all state, when the server stops. */
        fun clear() = running.clear()
    }
}
