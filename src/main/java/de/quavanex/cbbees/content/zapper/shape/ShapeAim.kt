package de.quavanex.cbbees.content.zapper.shape

import com.simibubi.create.content.equipment.zapper.terrainzapper.PlacementOptions
import com.simibubi.create.content.equipment.zapper.terrainzapper.TerrainTools
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction

/**
 * Everything a shape needs to anchor itself for one placement: the targeted block, the side
 * hit, the facing direction, the placement options, and the active tool.
 */
class ShapeAim(
    val target: BlockPos,
    val face: Direction,
    val facing: Direction,
    val placement: PlacementOptions,
    val tool: TerrainTools,
)
