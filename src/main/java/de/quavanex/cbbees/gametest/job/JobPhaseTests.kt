/*
 * Game tests for how a BeeJob orders its task batches by phase number: a phase is ready only while
 * no lower-numbered batch is still open, and finishing a phase's last main action signals
 * BatchDispatcher. Each test builds a fresh job with the helpers below and checks the result
 * through unitTest.
 */
package de.quavanex.cbbees.gametest.job

import de.quavanex.cbbees.content.domain.BatchDispatcher
import de.quavanex.cbbees.content.domain.action.impl.RemoveBlockAction
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.domain.task.TaskStatus
import de.quavanex.cbbees.gametest.dsl.unitTest

import java.util.UUID

import kotlin.jvm.JvmStatic

import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper

object JobPhaseTests {

    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    private fun job(helper: GameTestHelper) =
        BeeJob(UUID.randomUUID(), BlockPos.ZERO, helper.level, JobType.Construction)

    /**
     * Each batch holds one RemoveBlockAction task at at, so a single complete() call finishes its
     * work in the dispatcher test.
     */
    private fun batch(job: BeeJob, phase: Int, at: BlockPos = BlockPos.ZERO): TaskBatch =
        TaskBatch(listOf(BeeTask(RemoveBlockAction(at), job)), job, at, phase = phase)

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun laterPhases_waitForEarlierOnes(helper: GameTestHelper) = helper.unitTest {
        val job = job(helper)
        job.addBatches(listOf(batch(job, 0), batch(job, 1)))

        // The first phase opens on its own; the rest wait their turn.
        assertTrue(job.isPhaseReady(0), "the first phase can start")
        assertTrue(!job.isPhaseReady(1), "the second phase waits")
    }

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun addingAnEarlierPhase_blocksLaterOnesRightAway(helper: GameTestHelper) = helper.unitTest {
        val job = job(helper)
        // Share the plan one step at a time; the numbering matters, not which call is first.
        job.addBatches(listOf(batch(job, 1)))
        assertTrue(job.isPhaseReady(1), "nothing earlier is open")
        // Adding phase 0 after phase 1 must block phase 1 at once, with no tick passing between
        // the two checks.
        job.addBatches(listOf(batch(job, 0)))
        assertTrue(!job.isPhaseReady(1), "the new earlier batch blocks it in the same tick")
    }

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun finishingTheMainActionOfAPhase_wakesTheDispatcher(helper: GameTestHelper) = helper.unitTest {
        val job = job(helper)
        val phase0A = batch(job, 0, BlockPos(0, 0, 0))
        val phase0B = batch(job, 0, BlockPos(1, 0, 0))
        val phase1 = batch(job, 1, BlockPos(2, 0, 0))
        job.addBatches(listOf(phase0A, phase0B, phase1))
        // Only the phase 0 batches are marked IN_PROGRESS; phase1 keeps whatever status TaskBatch
        // starts with.
        for (b in listOf(phase0A, phase0B)) {
            b.status = TaskStatus.IN_PROGRESS
        }

        // Clear any wake left pending before the checks below.
        BatchDispatcher.consumeWake()
        phase0A.tasks.first().complete()
        // phase0B's task is still open here, so completing phase0A's task alone must not signal
        // the dispatcher.
        assertTrue(!BatchDispatcher.consumeWake(), "the phase is still open while the second batch works")

        phase0B.tasks.first().complete()
        assertTrue(BatchDispatcher.consumeWake(), "the next phase opens once every main action is done")
        // Both phase 0 batches still carry the IN_PROGRESS status set above, yet phase 1 must
        // already be ready.
        assertTrue(job.isPhaseReady(1), "batches still dropping off don't hold the next phase back")
    }

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun manyBatches_checkEveryBatchQuickly(helper: GameTestHelper) = helper.unitTest {
        val job = job(helper)
        // The phase follows the parity of i: even i gives phase 0 and odd i gives phase 1, so each
        // phase gets 25,000 batches.
        job.addBatches((0 until 50_000).map { i -> batch(job, phase = i % 2, at = BlockPos(i, 0, 0)) })

        // This makes 50,000 isPhaseReady calls within the 20-tick timeout, and only the phase 0
        // batches should count.
        val readyCount = job.batches.count { job.isPhaseReady(it.phase) }
        assertEquals(25_000, readyCount, "only the first phase is ready")
    }
}
