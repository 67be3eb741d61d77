package de.quavanex.cbbees.content.domain.task

/** Where a task or batch stands: waiting, picked up by a bee, being worked, done or dropped. */
enum class TaskStatus {
    PENDING,
    PICKED,
    IN_PROGRESS,
    COMPLETED,
    CANCELLED;

    /** Whether nothing more will be done for it. */
    val isFinished: Boolean get() = this == COMPLETED || this == CANCELLED
}
