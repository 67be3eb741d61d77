package de.quavanex.cbbees.content.domain.history

import de.quavanex.cbbees.content.domain.action.BeeAction
import de.quavanex.cbbees.content.domain.job.BeeJob
import net.minecraft.server.level.ServerLevel

/**
 * Captures the before/after state of an action's changed positions and records it, together with
 * the inverse actions, in the owning player's history entry for the job.
 */
object JobHistoryRecorder {
    /**
     * Runs [execute] and, if it succeeded and the job has an owner with a history entry, records
     * [action]'s changed positions in that entry.
     *
     * [job] is the job that created [action]; [execute] is called exactly once regardless of
     * whether recording applies.
     */
    fun execute(level: ServerLevel, job: BeeJob, action: BeeAction, execute: () -> Boolean): Boolean {
        val owner = job.ownerId ?: return execute()
        val data = JobHistorySavedData.get(level.server)
        val entry = data.entryFor(owner, job.jobId) ?: return execute()

        val changed = action.changedPositions(level)
        val before = changed.associateWith { BlockSnapshot.capture(level, it) }
        val inverses = before.mapNotNull { (pos, snapshot) ->
            action.inversion(level, pos, snapshot)?.let { pos to it }
        }
        val ok = execute()
        if (ok && inverses.isNotEmpty()) {
            for ((pos, inverse) in inverses)
                entry.record(pos, before.getValue(pos), BlockSnapshot.capture(level, pos), inverse)
            data.setDirty()
        }
        return ok
    }
}
