package de.quavanex.cbbees.content.schematics

import net.minecraft.world.level.block.state.BlockState

object BuildModes {
    val REPLACE = BuildMode("replace", replacesBlocks = true, clearsEmptySpots = false)
    val KEEP = BuildMode("keep", replacesBlocks = false, clearsEmptySpots = false)
    val CLEAR = BuildMode("clear", replacesBlocks = true, clearsEmptySpots = true)

    val all = listOf(REPLACE, KEEP, CLEAR)

    /** Unknown ids fall back to [REPLACE]. */
    fun byId(id: String): BuildMode = all.firstOrNull { it.id == id } ?: REPLACE

    /**
     * A spot counts as occupied when its block is neither air nor replaceable.
     */
    fun isOccupied(state: BlockState) = !state.isAir && !state.canBeReplaced()
}
