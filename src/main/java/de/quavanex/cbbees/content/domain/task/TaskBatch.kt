package de.quavanex.cbbees.content.domain.task

import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.schematics.BlockPlacementClassifier
import net.minecraft.core.BlockPos
import java.util.UUID

/**
 * The work one bee takes on one flight: [tasks] at [targetPosition], for [job]. Batches of a job
 * run phase by phase (see [BeeJob.lowestOpenPhase]); a released batch waits a cooldown before it
 * is retried, and is given up after [MAX_ATTEMPTS].
 */
class TaskBatch(
    val tasks: List<BeeTask>,
    val job: BeeJob,
    val targetPosition: BlockPos,
    phase: Int = BlockPlacementClassifier.placementPhase(false),
    val beeType: BeeType = BeeType.CONSTRUCTION,
) {
    var phase: Int = phase
        internal set

    var status: TaskStatus = TaskStatus.PENDING
        set(value) {
            val old = field
            field = value
            if (old != value) job.onBatchStatusChanged(this, old)
        }

    /** The network that took this batch, if one did. */
    var assignedNetworkId: UUID? = null

    var assignedBeeId: UUID? = null
        private set

    private var attempts = 0
    private var cooldownUntil = 0L

    init {
        tasks.forEach { it.batch = this }
    }

    fun canRetry(): Boolean = attempts < MAX_ATTEMPTS

    fun isCooldownElapsed(gameTime: Long): Boolean = gameTime >= cooldownUntil

    fun assignToBee(beeId: UUID, gameTime: Long) {
        assignedBeeId = beeId
        status = TaskStatus.IN_PROGRESS
    }

    /**
     * Hands the batch back for another try, counting the attempt; it waits [RETRY_COOLDOWN_TICKS]
     * unless [immediate]. After [MAX_ATTEMPTS] it is given up.
     */
    fun release(immediate: Boolean, gameTime: Long) {
        attempts++
        cooldownUntil = if (immediate) gameTime else gameTime + RETRY_COOLDOWN_TICKS
        unassign(if (canRetry()) TaskStatus.PENDING else TaskStatus.CANCELLED)
    }

    /** Gives the batch up: it is not tried again. */
    fun releaseWithoutRetry() {
        attempts = MAX_ATTEMPTS
        unassign(TaskStatus.CANCELLED)
    }

    private fun unassign(next: TaskStatus) {
        assignedBeeId = null
        assignedNetworkId = null
        status = next
    }

    override fun toString(): String = "TaskBatch(${tasks.size} tasks at $targetPosition, phase $phase, $status)"

    companion object {
        const val MAX_ATTEMPTS = 3
        const val RETRY_COOLDOWN_TICKS = 100L
    }
}
