package de.quavanex.cbbees.gametest.job

import de.quavanex.cbbees.content.domain.action.impl.RemoveBlockAction
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.job.Unreachable
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.gametest.dsl.unitTest
import java.util.UUID
import kotlin.jvm.JvmStatic
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper

/**
 * [Unreachable] — which of a parked job's blocks are out of reach, and where.
 *
 * The contract this pins:
 *
 * - nothing parked → nothing to show,
 * - separate clusters → separate boxes,
 * - a scatter of blocks → merged into a few boxes that still cover every block.
 */
@Suppress("unused")
object UnreachableTests {

    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    // Builds a deconstruction job with one batch per position and parks every batch.
    private fun parkedJob(helper: GameTestHelper, positions: List<BlockPos>): BeeJob {
        val job = BeeJob(
            UUID.randomUUID(),
            BlockPos.ZERO,
            helper.level,
            JobType.Deconstruction
        )
        val batches = positions.map { pos ->
            TaskBatch(
                listOf(BeeTask(RemoveBlockAction(pos), job)),
                job,
                pos
            )
        }
        job.addBatches(batches)
        // Batches are parked only after addBatches, so each one parked already belongs to the job.
        batches.forEach { job.park(it) }
        return job
    }

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun reachableJob_hasNothingToShow(helper: GameTestHelper) = helper.unitTest {
        // With no positions the job has no batches to park, so of returns null.
        assertEquals(
            null,
            Unreachable.of(parkedJob(helper, emptyList()), emptyList()),
            "nothing parked"
        )
    }

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun separateClusters_getTheirOwnBoxes(helper: GameTestHelper) = helper.unitTest {
        val near = (0 until 10).map { BlockPos(it, 64, 0) }
        // Offsetting by 1000 on both x and z puts this cluster at 1000..1009, well away from the
        // near one at 0..9.
        val far = (0 until 10).map { BlockPos(1000 + it, 64, 1000) }
        // The empty second list gives Unreachable nothing to measure against, which is why
        // shortfall below is expected to be null.
        val unreachable = Unreachable.of(parkedJob(helper, near + far), emptyList())!!

        // Two clusters about 1000 blocks apart need two boxes.
        assertEquals(2, unreachable.areas.size, "one box per cluster")
        // 10 near plus 10 far: the count covers blocks in both boxes.
        assertEquals(20, unreachable.blocks, "blocks out of reach")
        assertEquals(null, unreachable.shortfall, "no hive to measure against")
    }

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun scatteredBlocks_mergeIntoFewBoxesCoveringAll(helper: GameTestHelper) = helper.unitTest {
        // 2500 blocks 20 apart: far more blocks than boxes, but every one must
        // still be inside a box.
        val positions = (0 until 50).flatMap { x ->
            (0 until 50).map { z -> BlockPos(x * 20, 64, z * 20) }
        }
        val areas = Unreachable.of(parkedJob(helper, positions), emptyList())!!.areas

        // The grid spans 0 to 980 on x and z, so 2500 blocks must fold into no more than 32 boxes.
        assertTrue(areas.size <= 32, "at most 32 boxes, got ${areas.size}")
        // This checks all 2500 blocks against every box, at most 80,000 isInside calls.
        assertTrue(
            positions.all { pos -> areas.any { it.isInside(pos) } },
            "every block is inside a box"
        )
    }
}
