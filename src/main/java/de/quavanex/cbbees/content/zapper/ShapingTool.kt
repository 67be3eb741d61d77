package de.quavanex.cbbees.content.zapper

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

/**
 * Strategy that turns a shot's positions, hit face and paint into the block edits to perform.
 */
fun interface ShapingTool {
    fun plan(
        level: Level, positions: List<BlockPos>, face: Direction, paint: BlockState,
    ): Map<BlockPos, BlockState>
}
