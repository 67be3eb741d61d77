package de.quavanex.cbbees.content.schematics

import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.state.BlockState

/**
 * The phase and priority of a block's task. Removals run first (phases below
 * [FIRST_PLACEMENT_PHASE], top down), then placements, then fluids in [FLUID_PHASE].
 */
object BlockPlacementClassifier {
    const val LAST_REMOVAL_PHASE = 4099
    const val FIRST_PLACEMENT_PHASE = 4100
    const val FLUID_PHASE = 8197

    /** Lower blocks first, so that what rests on a block comes after it. */
    fun calculatePriority(pos: BlockPos, state: BlockState): Int = pos.y

    fun placementPhase(isFluid: Boolean): Int = if (isFluid) FLUID_PHASE else FIRST_PLACEMENT_PHASE

    /** The removal phase of a block [anchorY] - y layers below the top of its job: higher blocks go first. */
    fun removalPhase(pos: BlockPos, anchorY: Int): Int = (anchorY - pos.y).coerceIn(0, LAST_REMOVAL_PHASE)
}
