/*
 * Immutable data holder pairing a mode id with two behavior flags.
 */
package de.quavanex.cbbees.content.schematics

data class BuildMode(
    val id: String,
    val replacesBlocks: Boolean,
    val clearsEmptySpots: Boolean,
)
