/*
 * Records a block position together with an integer breaking stage.
 */
package de.quavanex.cbbees.content.bee.flight

import net.minecraft.core.BlockPos

/**
 * Being a data class, two instances are equal when both position and stage match.
 */
data class BreakingProgress(val pos: BlockPos, val stage: Int)
