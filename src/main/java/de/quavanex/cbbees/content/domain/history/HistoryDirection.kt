package de.quavanex.cbbees.content.domain.history

/**
 * Direction of a history step, carrying the translation keys of its two
 * outcome messages.
 */
enum class HistoryDirection(
    val nothingKey: String,
    val startedKey: String,
) {
    UNDO("cbbees.history.nothing_to_undo", "cbbees.history.undo_started"),
    REDO("cbbees.history.nothing_to_redo", "cbbees.history.redo_started"),
}
