package de.quavanex.cbbees.content.domain.job

/** Generic status of a [BeeJob]. */
enum class JobStatus {
    IN_PROGRESS,
    COMPLETED,
    CANCELLED
}
