package de.quavanex.cbbees.gametest.job

import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.schematics.BlockPlacementClassifier
import de.quavanex.cbbees.content.schematics.SchematicCreateBridge
import de.quavanex.cbbees.gametest.dsl.unitTest
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import java.util.UUID

/**
 * A gravity block left standing in the air would fall, so stacked gravity blocks must be
 * placed after their support and removed before it. These tests check the phases a job
 * assigns to such a column.
 */
object GravityPhaseTests {

    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    private fun job(helper: GameTestHelper) = BeeJob(
        jobId = UUID.randomUUID(),
        startPos = BlockPos.ZERO,
        level = helper.level,
        jobType = JobType.Construction,
    )

    /**
     * Every placement batch starts in FIRST_PLACEMENT_PHASE, so any ordering the assertions see
     * comes from addBatches.
     */
    private fun place(job: BeeJob, pos: BlockPos, state: BlockState): TaskBatch = TaskBatch(
        tasks = listOf(BeeTask.place(pos, state, emptyList(), job = job)),
        job = job,
        targetPosition = pos,
        phase = BlockPlacementClassifier.FIRST_PLACEMENT_PHASE,
    )

    /**
     * Phases of removal batches are only read after addBatches has seen the whole set.
     */
    private fun remove(job: BeeJob, pos: BlockPos, state: BlockState): TaskBatch =
        SchematicCreateBridge.removalBatch(pos, state, pos.y, job)

    /**
     * Stacked sand placed bottom up: the support first, then the layers in order; an unstacked
     * gravity block ranks with the first layer.
     */
    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun stackedSand_isPlacedBottomUpAfterItsSupport(helper: GameTestHelper) = helper.unitTest {
        val job = job(helper)
        val stone = place(job, BlockPos(0, 0, 0), Blocks.STONE.defaultBlockState())
        // Sand at y = 1..3 stands directly on the stone at y = 0; sand[0] is the bottom layer.
        val sand = (1..3).map { place(job, BlockPos(0, it, 0), Blocks.SAND.defaultBlockState()) }
        // Gravel at x = 5 is away from the column, with nothing stacked above or below it.
        val loose = place(job, BlockPos(5, 1, 0), Blocks.GRAVEL.defaultBlockState())

        // Handed over top down.
        job.addBatches(sand.reversed() + stone + loose)

        assertTrue(stone.phase < sand[0].phase, "the support goes first")
        assertTrue(sand[0].phase < sand[1].phase && sand[1].phase < sand[2].phase, "each layer waits for the one below")

        // A gravity block with nothing stacked on it ranks with the first layer.
        assertEquals(sand[0].phase, loose.phase, "an unstacked gravity block is the first layer")

        // The top layer still ends before the fluid phase.
        assertTrue(sand[2].phase < BlockPlacementClassifier.FLUID_PHASE, "fluids still come last")
    }

    /** The same column torn out top down, so nothing is standing on a block when it goes. */
    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun stackedSand_isRemovedTopDownBeforeItsSupport(helper: GameTestHelper) = helper.unitTest {
        val job = job(helper)
        val stone = remove(job, BlockPos(0, 0, 0), Blocks.STONE.defaultBlockState())
        val sand = (1..3).map { remove(job, BlockPos(0, it, 0), Blocks.SAND.defaultBlockState()) }
        // The torch at y = 4 rests directly on the top sand at y = 3.
        val torch = remove(job, BlockPos(0, 4, 0), Blocks.TORCH.defaultBlockState())

        // The list order matches neither removal order, so the phases cannot come from hand-over
        // order.
        job.addBatches(listOf(stone, torch) + sand)

        // The torch sits on top of the sand column.
        assertTrue(torch.phase < sand[2].phase, "what sits on the sand goes first")
        assertTrue(sand[2].phase < sand[1].phase && sand[1].phase < sand[0].phase, "each layer waits for the one above")
        assertTrue(sand[0].phase < stone.phase, "the support goes last")
        // Stone holds the latest removal phase here, so checking it covers every removal batch.
        assertTrue(stone.phase < BlockPlacementClassifier.FIRST_PLACEMENT_PHASE, "removal still ends before placement")
    }
}
