package de.quavanex.cbbees.content.domain.history

import de.quavanex.cbbees.content.domain.action.BeeAction

/**
 * One unit of a history entry: the before/after snapshots and the
 * [BeeAction] that undoes the change.
 */
data class BlockChange(
    val before: BlockSnapshot,
    val after: BlockSnapshot,
    val undo: BeeAction,
)
