package de.quavanex.cbbees.content.zapper

import com.simibubi.create.content.equipment.zapper.terrainzapper.TerrainTools
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction

/**
 * A resolved zapper shot: the origin it was aimed at, which positions it covers, on which
 * face, with which tool.
 */
data class BrushShot(
    val origin: BlockPos,
    val positions: List<BlockPos>,
    val face: Direction,
    val tool: TerrainTools,
)
