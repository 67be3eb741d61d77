/*
 * Describes a checkpoint position with pause, travel and work timings.
 */
package de.quavanex.cbbees.content.bee.flight

import net.minecraft.core.BlockPos

/**
 * Every field except pos has a default, zero or false, and travelTicks alone is a Long.
 */
data class ClientCheckpoint(
    val pos: BlockPos,
    val pauseTicks: Int = 0,
    val awaitConfirm: Boolean = false,
    val travelTicks: Long = 0,
    val workTicks: Int = 0
)
