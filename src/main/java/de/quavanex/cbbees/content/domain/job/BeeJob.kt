package de.quavanex.cbbees.content.domain.job

import de.quavanex.cbbees.content.domain.BatchDispatcher
import de.quavanex.cbbees.content.domain.action.impl.PlaceBlockAction
import de.quavanex.cbbees.content.domain.action.impl.RemoveBlockAction
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.domain.task.TaskStatus
import de.quavanex.cbbees.content.schematics.BlockPlacementClassifier
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.FallingBlock
import net.minecraft.world.level.block.state.BlockState
import java.util.TreeMap
import java.util.UUID

/**
 * The server's state of one job: its batches, pending (in phase order), working, parked (out of
 * every network's range) or done; its tasks, owner, level and type, and why it stalls.
 *
 * Phases run in order: a batch may start once no earlier phase has an unfinished task. Stacked
 * gravity blocks are layered into phases as their batches arrive, so that a block is placed after
 * its support and removed before it.
 */
class BeeJob(
    val jobId: UUID,
    startPos: BlockPos,
    val level: Level,
    val jobType: JobType,
    var ownerId: UUID? = null,
) {
    var status: JobStatus = JobStatus.IN_PROGRESS
    var centerPos: BlockPos = startPos
    var schematicPlacement: SchematicPlacement? = null

    val dimensionKey: ResourceKey<Level> get() = level.dimension()

    private val allBatches = ArrayList<TaskBatch>()
    private val allTasks = ArrayList<BeeTask>()
    private val pending = TreeMap<Int, LinkedHashSet<TaskBatch>>()
    private var pendingCount = 0
    private val parked = LinkedHashSet<TaskBatch>()
    private val working = LinkedHashSet<TaskBatch>()

    /** Unfinished tasks per phase. */
    private val openTasks = TreeMap<Int, Int>()

    /** Batches that wait to be taken, lowest phase first. */
    val pendingBatches: List<TaskBatch> = object : AbstractList<TaskBatch>() {
        override val size: Int get() = pendingCount
        override fun get(index: Int): TaskBatch = iterator().asSequence().elementAt(index)
        override fun iterator(): Iterator<TaskBatch> = pending.values.asSequence().flatten().iterator()
    }

    val parkedBatches: Collection<TaskBatch> get() = parked
    val workingBatches: Collection<TaskBatch> get() = working
    val batches: Collection<TaskBatch> get() = allBatches
    val tasks: List<BeeTask> get() = allTasks

    /** Bumped on every park and unpark. */
    var parkedVersion: Int = 0
        private set

    /** Whether every batch is done. */
    val isComplete: Boolean
        get() = allBatches.isNotEmpty() && allBatches.all { it.status == TaskStatus.COMPLETED }

    private var stallSince = 0L

    /** Why the job is not advancing; the time a new reason is set is kept for [visibleStall]. */
    var stall: Stall? = null
        set(value) {
            if (value?.reason != field?.reason) stallSince = level.gameTime
            field = value
        }

    /** The stall once its reason has lasted [Stall.SHOW_AFTER_TICKS]. */
    fun visibleStall(): Stall? = stall?.takeIf { level.gameTime - stallSince >= Stall.SHOW_AFTER_TICKS }

    fun displayName(): Component = jobDisplayName(schematicPlacement, jobType)

    fun addTask(task: BeeTask) {
        allTasks += task
    }

    /** Takes [added] into the job, layering stacked gravity blocks into their phases first. */
    fun addBatches(added: List<TaskBatch>) {
        allBatches += added
        layerGravityBlocks(added)
        for (batch in added) {
            batch.tasks.forEach(::addTask)
            for (task in batch.tasks) if (!task.status.isFinished) openTasks.merge(batch.phase, 1, Int::plus)
            when {
                batch.status == TaskStatus.PENDING -> addPending(batch)
                !batch.status.isFinished -> working += batch
            }
        }
    }

    /** The lowest phase that still has an unfinished task. */
    fun lowestOpenPhase(): Int = openTasks.firstEntry()?.key ?: Int.MAX_VALUE

    fun isPhaseReady(phase: Int): Boolean = phase <= lowestOpenPhase()

    /** Moves a pending batch out of the queue until a network reaches it. */
    fun park(batch: TaskBatch) {
        if (removePending(batch) && parked.add(batch)) parkedVersion++
    }

    fun unpark(batch: TaskBatch) {
        if (parked.remove(batch)) {
            parkedVersion++
            if (batch.status == TaskStatus.PENDING) addPending(batch)
        }
    }

    internal fun onBatchStatusChanged(batch: TaskBatch, old: TaskStatus) {
        if (batch !in parked) {
            if (old == TaskStatus.PENDING) removePending(batch) else working.remove(batch)
        }
        when {
            batch.status == TaskStatus.PENDING -> if (batch !in parked) addPending(batch)
            batch.status == TaskStatus.CANCELLED -> {
                parked.remove(batch)
                batch.tasks.filterNot { it.status.isFinished }.forEach { it.status = TaskStatus.CANCELLED }
            }
            batch.status.isFinished -> parked.remove(batch)
            else -> {
                parked.remove(batch)
                working += batch
            }
        }
    }

    internal fun onTaskStatusChanged(task: BeeTask, old: TaskStatus) {
        val phase = task.batch?.takeIf { it in allBatches }?.phase ?: return
        when {
            !old.isFinished && task.status.isFinished -> {
                val lowest = lowestOpenPhase()
                val left = (openTasks[phase] ?: 1) - 1
                if (left > 0) openTasks[phase] = left else openTasks.remove(phase)
                if (phase == lowest && lowestOpenPhase() != lowest) BatchDispatcher.wake()
            }
            old.isFinished && !task.status.isFinished -> openTasks.merge(phase, 1, Int::plus)
        }
    }

    private fun addPending(batch: TaskBatch) {
        if (pending.getOrPut(batch.phase) { LinkedHashSet() }.add(batch)) pendingCount++
    }

    private fun removePending(batch: TaskBatch): Boolean {
        val set = pending[batch.phase] ?: return false
        if (!set.remove(batch)) return false
        if (set.isEmpty()) pending.remove(batch.phase)
        pendingCount--
        return true
    }

    /**
     * A gravity block placed on top of others of its column goes one phase per layer after its
     * support; a column being removed goes top down, what stands on a gravity block first and its
     * support last.
     */
    private fun layerGravityBlocks(added: List<TaskBatch>) {
        val placed = HashMap<BlockPos, BlockState>()
        val removed = HashMap<BlockPos, BlockState>()
        for (batch in allBatches) {
            when (val action = batch.tasks.singleOrNull()?.action) {
                is PlaceBlockAction -> placed[action.pos] = action.blockState
                is RemoveBlockAction -> removed[action.pos] = action.state ?: level.getBlockState(action.pos)
            }
        }
        fun falls(state: BlockState?) = state?.block is FallingBlock
        for (batch in added) {
            when (val action = batch.tasks.singleOrNull()?.action) {
                is PlaceBlockAction -> if (falls(action.blockState)) {
                    var layer = 1
                    var below = action.pos.below()
                    while (falls(placed[below])) {
                        layer++
                        below = below.below()
                    }
                    batch.phase += layer
                }
                is RemoveBlockAction -> if (falls(removed[action.pos]) || falls(removed[action.pos.above()])) {
                    var depth = 0
                    var above = action.pos.above()
                    while (above in removed) {
                        depth++
                        above = above.above()
                    }
                    batch.phase = (batch.phase + depth).coerceAtMost(BlockPlacementClassifier.LAST_REMOVAL_PHASE)
                }
            }
        }
    }
}
