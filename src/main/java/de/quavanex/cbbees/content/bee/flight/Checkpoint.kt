/*
 * Ties a block position to the action to run there.
 */
package de.quavanex.cbbees.content.bee.flight

import net.minecraft.core.BlockPos

/**
 * Both tick counts default to zero when not given.
 */
data class Checkpoint(val pos: BlockPos, val action: CheckpointAction, val clientPauseTicks: Int = 0, val workTicks: Int = 0)
