package de.quavanex.cbbees.content.schematics.external

data class SchematicListResult(
    val schematics: List<RemoteSchematic>,
    val totalPages: Int,
    val page: Int,
    val pageSize: Int,
) {
    /**
     * Pages are zero-based: with totalPages 3, page 2 is last since 2 < 2 fails.
     */
    val hasNextPage get() = page < totalPages - 1
    val hasPreviousPage get() = page > 0
}
