package de.quavanex.cbbees.gametest.zapper

import de.quavanex.cbbees.content.zapper.FlattenPlanner
import de.quavanex.cbbees.content.zapper.ShapingTools
import de.quavanex.cbbees.gametest.dsl.unitTest
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState

/**
 * Planning tests for the zapper shaping tools and [FlattenPlanner]. Each planner is given the
 * surface explicitly and the resulting edits are compared exactly.
 */
object ZapperPlanningTests {

    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    private val STONE = Blocks.STONE.defaultBlockState()
    private val DIRT = Blocks.DIRT.defaultBlockState()
    private val AIR = Blocks.AIR.defaultBlockState()

    /** Set blocks and return their absolute positions (what the tools operate on). */
    private fun GameTestHelper.fill(state: BlockState, vararg relative: BlockPos): List<BlockPos> =
        relative.map { setBlock(it, state); absolutePos(it) }

    /** Fill a full 3×3 layer at [y] with [state], returning the absolute placements. */
    private fun GameTestHelper.layer(y: Int, state: BlockState): List<BlockPos> =
        fill(state, *(0..2).flatMap { x -> (0..2).map { z -> BlockPos(x, y, z) } }.toTypedArray())

    /** Planner output is a `place -> state` map; only entries that *differ* from the world are real edits. */
    private fun GameTestHelper.changes(edits: Map<BlockPos, BlockState>): Map<BlockPos, BlockState> =
        edits.filterTo(mutableMapOf()) { level.getBlockState(it.key) != it.value }

    /**
     * Planning runs synchronously, so 20 ticks (one second) is ample.
     */
    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun fill_onlyTargetsReplaceable(helper: GameTestHelper) = unitTest(helper) {
        val solid = helper.fill(STONE, BlockPos(0, 1, 0))             // occupied
        val free = helper.fill(AIR, BlockPos(1, 1, 0))                // replaceable
        // Targets are absolute positions because the planner reads helper.level directly.
        val edits = ShapingTools.fill.plan(helper.level, solid + free, Direction.UP, DIRT)
        // Exact map equality, so the stone position must be missing from the plan, not mapped to
        // its current state.
        assertEquals(free.associateWith { DIRT }, edits, "fill edits")
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun replace_onlyTargetsSolid(helper: GameTestHelper) = unitTest(helper) {
        val solid = helper.fill(STONE, BlockPos(0, 1, 0))
        val free = helper.fill(AIR, BlockPos(1, 1, 0))
        val edits = ShapingTools.replace.plan(helper.level, solid + free, Direction.UP, DIRT)
        // The air position must be absent; replace never plans into empty space.
        assertEquals(solid.associateWith { DIRT }, edits, "replace edits")
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun overlay_placesAboveSolidOnly(helper: GameTestHelper) = unitTest(helper) {
        val solid = helper.fill(STONE, BlockPos(0, 1, 0))
        val paintedSolid = helper.fill(DIRT, BlockPos(1, 1, 0))
        helper.fill(AIR, BlockPos(0, 2, 0), BlockPos(1, 2, 0))
        val edits = ShapingTools.overlay.plan(helper.level, solid + paintedSolid, Direction.UP, DIRT)
        // Only the stone column gets dirt above it; the block already holding dirt gets no edit
        // above it, and the map must match exactly.
        assertEquals(solid.single().above().let { mapOf(it to DIRT) }, edits, "overlay edits")
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun flatten_flatSurface_changesNothing(helper: GameTestHelper) = unitTest(helper) {
        val ground = helper.layer(1, STONE)
        // Clearing layer 2 keeps the surface independent of whatever the template holds there.
        helper.layer(2, AIR)                                          // already flat
        // Raw planner output may repeat unchanged states, so only entries differing from the world
        // count.
        assertEquals(emptyMap<BlockPos, BlockState>(), helper.changes(FlattenPlanner.plan(helper.level, ground, Direction.UP)), "flatten changes")
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun flatten_singleBump_isRemoved(helper: GameTestHelper) = unitTest(helper) {
        val ground = helper.layer(1, STONE)
        helper.layer(2, AIR)
        helper.layer(3, AIR)                                          // open column above the ground
        val bump = helper.fill(STONE, BlockPos(1, 2, 1))              // lone block above a flat field
        // Ten targets: the nine ground blocks plus the bump; only the bump should turn to air.
        val edits = FlattenPlanner.plan(helper.level, ground + bump, Direction.UP)
        assertEquals(bump.associateWith { AIR }, helper.changes(edits), "flatten changes")
    }
}
