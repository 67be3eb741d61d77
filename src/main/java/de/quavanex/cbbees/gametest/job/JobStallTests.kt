/*
 * Game test for the delay before a job's stall reason becomes visible: visibleStall stays null
 * right after a reason is set, shows the reason once it has held through a 40-tick delay, and
 * hides again when the reason changes.
 */
package de.quavanex.cbbees.gametest.job

import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.job.Stall
import de.quavanex.cbbees.content.domain.job.StallReason

import java.util.UUID

import kotlin.jvm.JvmStatic

import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper

object JobStallTests {

    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    @GameTest(timeoutTicks = 100, template = TEMPLATE)
    @JvmStatic
    fun stallReason_showsOnlyOnceItLasts(helper: GameTestHelper) {
        val job = BeeJob(UUID.randomUUID(), BlockPos.ZERO, helper.level, JobType.Construction)
        job.stall = Stall(StallReason.OUT_OF_RANGE)

        helper.assertTrue(
            job.visibleStall() == null,
            "A fresh reason should not show yet",
        )

        // The checks run 40 ticks later, within the 100-tick timeout, so succeed() has to be
        // called inside this callback.
        helper.runAfterDelay(40L) {
            // Setting the same reason again counts as the same wait, not a new one.
            job.stall = Stall(StallReason.OUT_OF_RANGE)
            helper.assertTrue(job.visibleStall()?.reason == StallReason.OUT_OF_RANGE, "A lasting reason should show")

            // A different reason restarts the wait, so it must stay hidden even though the job has
            // been stalled for 40 ticks.
            job.stall = Stall(StallReason.NO_BEES)
            helper.assertTrue(job.visibleStall() == null, "A new reason starts its own wait")

            helper.succeed()
        }
    }
}
