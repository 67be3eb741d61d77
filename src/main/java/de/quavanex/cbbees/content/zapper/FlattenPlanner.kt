/*
 * Reshapes a brushed patch of terrain toward a smoothed surface. It sorts each brushed column as
 * open, buried or having a known surface height, builds a height grid over the brush's bounding
 * rectangle and blurs it with a 5x5 kernel. It then moves each surface up or down to its column's
 * blurred height. Every read goes through the pending edit map first, so later steps see earlier
 * edits.
 */
package de.quavanex.cbbees.content.zapper

import com.simibubi.create.content.equipment.zapper.terrainzapper.TerrainTools
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.util.Mth
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.LiquidBlock
import net.minecraft.world.level.block.state.BlockState

/**
 * Plans the FLATTEN tool's edits:
 *  1. Measure the surface height of each column covered by the brush.
 *  2. Smooth that height field with a 5x5 kernel.
 *  3. Move each surface block down or up toward its column's smoothed height.
 */
object FlattenPlanner {
    /**
     * Weights are indexed by offset+2 from the centre cell and sum to about 1, so a flat grid of
     * 64 smooths back to 64.
     */
    private val KERNEL = arrayOf(
        floatArrayOf(0.003765f, 0.015019f, 0.023792f, 0.015019f, 0.003765f),
        floatArrayOf(0.015019f, 0.059912f, 0.094907f, 0.059912f, 0.015019f),
        floatArrayOf(0.023792f, 0.094907f, 0.150342f, 0.094907f, 0.023792f),
        floatArrayOf(0.015019f, 0.059912f, 0.094907f, 0.059912f, 0.015019f),
        floatArrayOf(0.003765f, 0.015019f, 0.023792f, 0.015019f, 0.003765f),
    )

    fun plan(level: Level, positions: List<BlockPos>, facing: Direction): Map<BlockPos, BlockState> {
        val edits = LinkedHashMap<BlockPos, BlockState>()
        // Heights multiplied by this +1 or -1 make "higher" mean "further toward the face" on
        // either side of the axis.
        val upward = facing.axisDirection.step
        val surfaces = ArrayList<BlockPos>()
        // Maps a column to its surface height or to a sentinel: MIN_VALUE when the brushed block
        // is replaceable, MAX_VALUE when the block in front of it is not.
        val columns = HashMap<Pair<Int, Int>, Int>()
        var top = Int.MIN_VALUE
        var bottom = Int.MAX_VALUE
        var uMin = Int.MAX_VALUE
        var vMin = Int.MAX_VALUE
        var uMax = Int.MIN_VALUE
        var vMax = Int.MIN_VALUE

        for (position in positions) {
            val column = coordsOf(position, facing)
            uMin = minOf(uMin, column.first); vMin = minOf(vMin, column.second)
            uMax = maxOf(uMax, column.first); vMax = maxOf(vMax, column.second)

            // A replaceable target marks its column as low unless another position already set it.
            if (TerrainTools.isReplaceable(stateAt(edits, level, position))) {
                columns.putIfAbsent(column, Int.MIN_VALUE)
                continue
            }
            val target = position.relative(facing)
            // A covered target marks its column as high unless a real height is already known.
            if (!TerrainTools.isReplaceable(stateAt(edits, level, target))) {
                if (columns[column] == null || columns[column] == Int.MIN_VALUE) columns[column] = Int.MAX_VALUE
                continue
            }
            surfaces += target
            val height = facing.axis.choose(target.x, target.y, target.z)
            // A real height replaces a sentinel, and among real heights the one furthest toward
            // the face wins; top and bottom only track heights stored here.
            if (columns[column] == null || columns[column] == Int.MAX_VALUE || columns[column] == Int.MIN_VALUE ||
                columns[column]!! * upward < height * upward) {
                columns[column] = height
                top = maxOf(top, height); bottom = minOf(bottom, height)
            }
        }
        if (surfaces.isEmpty()) return edits

        // Sentinels become heights two past the measured range, so buried columns pull outward and
        // open columns pull inward; untouched columns stay MIN_VALUE.
        val target = Array(uMax - uMin + 1) { du ->
            IntArray(vMax - vMin + 1) { dv ->
                when (val value = columns[uMin + du to vMin + dv]) {
                    null -> Int.MIN_VALUE
                    Int.MAX_VALUE -> if (upward == 1) top + 2 else bottom - 2
                    Int.MIN_VALUE -> if (upward == 1) bottom - 2 else top + 2
                    else -> value
                }
            }
        }.let(::smooth)

        for (surface in surfaces) {
            val column = coordsOf(surface, facing)
            val current = facing.axis.choose(surface.x, surface.y, surface.z) * upward
            val wanted = target[column.first - uMin][column.second - vMin] * upward
            if (current == wanted) continue

            // The fill is the replaceable state on the surface; endAnchor moves one block per
            // step, and stopHeight follows it in scaled units.
            val fill = stateAt(edits, level, surface); var stopHeight = current; var endAnchor = surface
            // The budget is checked after each step, so one surface moves at most MAX_STEPS+1
            // times.
            var budget = MAX_STEPS
            // Lowering, e.g. from 70 to 68 takes two steps: the block under the anchor takes the
            // fill, and the anchor takes the fill's fluid as a block.
            while (stopHeight > wanted) {
                val below = endAnchor.relative(facing.opposite)
                edits[below] = fill
                edits[endAnchor] = fill.fluidState.createLegacyBlock(); endAnchor = below; stopHeight--
                if (budget-- <= 0) break
            }
            // Raising: the anchor copies what lies beneath it, which after the first step is the
            // block the previous step just wrote, and the block above takes the fill unless it is
            // a liquid block.
            while (stopHeight < wanted) {
                val above = endAnchor.relative(facing)
                if (fill.block !is LiquidBlock) edits[above] = fill
                // The vacated spot takes the material from directly beneath it.
                val base = endAnchor.relative(facing.opposite)
                edits[endAnchor] = stateAt(edits, level, base); endAnchor = above; stopHeight++
                if (budget-- <= 0) break
            }
        }
        return edits
    }

    private fun smooth(values: Array<IntArray>): Array<IntArray> = Array(values.size) { u ->
        IntArray(values[u].size) { v ->
            val center = values[u][v]
            var sum = 0f
            for (uo in -2..2) for (vo in -2..2) {
                // Neighbours outside the grid or without data count as the centre value, so edges
                // and holes do not drag the result.
                val n = values.getOrNull(u + uo)?.getOrNull(v + vo) ?: center
                sum += KERNEL[uo + 2][vo + 2] * if (n == Int.MIN_VALUE) center else n
            }
            // Rounds half up, e.g. a sum of 64.5 becomes 65.
            Mth.floor(sum + 0.5f)
        }
    }

    private const val MAX_STEPS = 1_000

    /**
     * The two axes perpendicular to the facing form the column key.
     */
    private fun coordsOf(pos: BlockPos, facing: Direction) = when (facing.axis) {
        Direction.Axis.X -> pos.z to pos.y
        Direction.Axis.Y -> pos.x to pos.z
        Direction.Axis.Z -> pos.x to pos.y
    }

    /** Pending edit for the position if there is one, else the world's block state. */
    private fun stateAt(edits: Map<BlockPos, BlockState>, level: Level, pos: BlockPos): BlockState =
        edits[pos] ?: level.getBlockState(pos)
}
