package de.quavanex.cbbees.content.domain.history

import de.quavanex.cbbees.content.domain.action.impl.PlaceBeltAction
import de.quavanex.cbbees.content.domain.action.impl.PlaceFluidAction
import de.quavanex.cbbees.content.domain.action.impl.RemoveBlockAction
import de.quavanex.cbbees.content.domain.beehive.BeeHive
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.BeeJobRequest
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.schematics.BlockPlacementClassifier
import de.quavanex.cbbees.content.schematics.SchematicCreateBridge
import de.quavanex.cbbees.content.schematics.SchematicJobKey
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

class HistoryJobRequest(
    private val entry: HistoryEntry,
    private val direction: HistoryDirection,
) : BeeJobRequest() {

    /** The edits still reversible, filled in by validate; positions holding a bee hive are left out. */
    private lateinit var edits: Map<BlockPos, BlockChange>

    override fun jobType(): JobType = when (direction) {
        HistoryDirection.UNDO -> JobType.Undo
        HistoryDirection.REDO -> JobType.Redo
    }

    override fun completionKey(): String = direction.startedKey

    override fun createUniquenessKey(player: ServerPlayer): SchematicJobKey =
        SchematicJobKey(player.uuid, "history:" + entry.jobId, 0, 0, 0)

    /** Rejects a reversal from another dimension and keeps only the positions that still show
     *  what the job left there. */
    override fun validate(player: ServerPlayer): Boolean {
        val level = player.level()
        if (level.dimension() != entry.dimension) {
            player.displayClientMessage(Component.translatable("cbbees.history.wrong_dimension"), true)
            return false
        }

        val allEdits = reverseEdits(entry, level::getBlockState)
        edits = allEdits.filterKeys { level.getBlockEntity(it) !is BeeHive }
        val skipped = entry.changes.size - edits.size

        if (edits.isEmpty()) {
            player.displayClientMessage(Component.translatable("cbbees.history.all_changed"), true)
            return false
        }
        if (skipped > 0) {
            player.displayClientMessage(Component.translatable("cbbees.history.skipped", skipped), true)
        }
        return true
    }

    /** Undo records its reversal on the redo stack, redo on the undo stack. */
    override fun startHistory(job: BeeJob, player: ServerPlayer) {
        val history = JobHistory.of(player)
        val twin = HistoryEntry(job.jobId, entry.jobType, job.dimensionKey)
        if (direction == HistoryDirection.UNDO) history.pushRedo(twin)
        else history.pushUndo(twin, false)
    }

    override fun generateTasks(
        player: ServerPlayer,
        job: BeeJob,
        onComplete: (List<TaskBatch>, BlockPos) -> Unit,
    ) {
        val level = player.level()
        val batches = reverseBatches(level, edits, job)
        onComplete(batches, edits.keys.first())
    }

    companion object {

        /** The changes worth reversing: a position currently showing something other than what
         *  the job wrote was changed afterwards and is left alone. */
        fun reverseEdits(
            entry: HistoryEntry,
            currentState: (BlockPos) -> BlockState,
        ): Map<BlockPos, BlockChange> =
            entry.changes.filter { currentState(it.key) == it.value.after.state }

        fun reverseBatches(
            level: Level,
            edits: Map<BlockPos, BlockChange>,
            job: BeeJob,
        ): List<TaskBatch> {
            val anchorY = edits.keys.maxOf { it.y }

            // Clear whatever currently stands at each edited position.
            val removals = edits.keys
                .filterNot { level.getBlockState(it).isAir }
                .map { SchematicCreateBridge.removalBatch(it, level.getBlockState(it), anchorY, job) }

            val restores = edits
                .filterValues { it.undo !is RemoveBlockAction } // covered by the removal batch
                .entries
                // Belt undos sharing one origin position are restored only once.
                .distinctBy { (it.value.undo as? PlaceBeltAction)?.pos ?: it.key }
                .map { (pos, change) ->
                    val action = change.undo
                    TaskBatch(
                        listOf(BeeTask(action, job, BlockPlacementClassifier.calculatePriority(pos, change.before.state))),
                        job,
                        pos,
                        BlockPlacementClassifier.placementPhase(action is PlaceFluidAction),
                    )
                }

            return removals + restores
        }
    }
}
