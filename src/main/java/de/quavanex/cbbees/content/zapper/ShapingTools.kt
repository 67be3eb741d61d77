/*
 * Maps each of Create's terrain tools to a ShapingTool, a function that takes the level, the
 * candidate positions, the clicked face and the paint state and returns which block state to set
 * at which position. Fill, place, replace, clear and overlay pick their cells by checking whether
 * a block is replaceable. Flatten hands the work to FlattenPlanner.
 */
package de.quavanex.cbbees.content.zapper

import com.simibubi.create.content.equipment.zapper.terrainzapper.TerrainTools
import net.minecraft.world.level.block.Blocks

object ShapingTools {

    /**
     * Fill keeps only replaceable cells and replace keeps only the rest, so together they split
     * the same positions into two sets that do not overlap.
     */
    val fill = ShapingTool { level, positions, _, paint ->
        positions.filter { TerrainTools.isReplaceable(level.getBlockState(it)) }
            .associateWith { paint }
    }

    val place = ShapingTool { _, positions, _, paint ->
        positions.associateWith { paint }
    }

    val replace = ShapingTool { level, positions, _, paint ->
        positions.filterNot { TerrainTools.isReplaceable(level.getBlockState(it)) }
            .associateWith { paint }
    }

    /**
     * Clear ignores the paint and sets air at every position.
     */
    val clear = ShapingTool { _, positions, _, _ ->
        positions.associateWith { Blocks.AIR.defaultBlockState() }
    }

    // Paints the cell above each solid position that doesn't already hold the paint, as long as that
    // cell above is replaceable.
    val overlay = ShapingTool { level, positions, _, paint ->
        positions.filter { cell ->
            val state = level.getBlockState(cell)
            !TerrainTools.isReplaceable(state) && state != paint
        }
            .map { it.above() }
            .filter { TerrainTools.isReplaceable(level.getBlockState(it)) }
            .associateWith { paint }
    }

    val flatten = ShapingTool { level, positions, face, _ ->
        FlattenPlanner.plan(level, positions, face)
    }

    /**
     * The when has no else branch, so it compiles only while these branches cover every
     * TerrainTools value.
     */
    fun of(tool: TerrainTools): ShapingTool = when (tool) {
        TerrainTools.Fill -> fill
        TerrainTools.Place -> place
        TerrainTools.Replace -> replace
        TerrainTools.Clear -> clear
        TerrainTools.Overlay -> overlay
        TerrainTools.Flatten -> flatten
    }
}
