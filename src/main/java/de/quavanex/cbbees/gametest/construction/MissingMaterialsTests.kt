/*
 * Game tests check how MissingMaterials turns a construction job's task statuses into material
 * needs. The jobWith helper builds a job with one place task for each item and status pair, and
 * puts each task in its own batch. Each test then asks MissingMaterials for either a checklist or
 * a request list and asserts which statuses are counted.
 */
package de.quavanex.cbbees.gametest.construction

import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.job.MissingMaterials
import de.quavanex.cbbees.content.domain.network.BeeNetwork
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.domain.task.TaskStatus
import de.quavanex.cbbees.gametest.dsl.unitTest

import java.util.UUID

import kotlin.jvm.JvmStatic

import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks

object MissingMaterialsTests {

    /**
     * Every test in this object names this template in its GameTest annotation.
     */
    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    /** A job with one PLACE task per (material, status) pair, in distinct positions. */
    private fun jobWith(helper: GameTestHelper, vararg placements: Pair<ItemStack, TaskStatus>): BeeJob {
        val job = BeeJob(UUID.randomUUID(), BlockPos.ZERO, helper.level, JobType.Construction)
        placements.forEachIndexed { index, (requiredItem, status) ->
            val pos = BlockPos(index, 0, 0)
            val task = BeeTask.place(pos, Blocks.STONE.defaultBlockState(), listOf(requiredItem), job = job)
            // The status is assigned after place() builds the task, which overrides whatever
            // status the task started with.
            task.status = status
            // Each task gets its own single-task batch anchored at that task's position.
            job.addBatches(
                listOf(
                    TaskBatch(listOf(task), job, pos),
                ),
            )
        }
        return job
    }

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun partlyBuilt_countsOnlyUnfinishedTasks(helper: GameTestHelper) = helper.unitTest {
        val job = jobWith(
            helper,
            ItemStack(Items.STONE, 2) to TaskStatus.PENDING,
            ItemStack(Items.STONE, 3) to TaskStatus.IN_PROGRESS,
            ItemStack(Items.STONE, 5) to TaskStatus.COMPLETED,
            ItemStack(Items.DIRT, 4) to TaskStatus.PENDING,
            ItemStack(Items.GLASS, 1) to TaskStatus.CANCELLED,
        )

        val checklist = MissingMaterials.checklistFor(job, null)

        // PENDING + IN_PROGRESS stone still need placing; COMPLETED and CANCELLED tasks don't count.
        assertEquals(5, checklist.getRequiredAmount(Items.STONE), "stone")
        // Stone expects 2 + 3 = 5 here, because counting the completed task as well would give 10.
        assertEquals(4, checklist.getRequiredAmount(Items.DIRT), "dirt")
        assertFalse(checklist.required.containsKey(Items.GLASS), "cancelled glass is not required")
        // Only two types are expected, stone and dirt, because the cancelled glass never enters
        // the required map.
        assertEquals(2, MissingMaterials.missingCount(checklist), "missing item types")
    }

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun finishedJob_requiresNothing(helper: GameTestHelper) = helper.unitTest {
        val job = jobWith(helper, ItemStack(Items.STONE, 2) to TaskStatus.COMPLETED)

        val checklist = MissingMaterials.checklistFor(job, null)
        // A job whose only task is completed should leave no stone entry at all, not an entry with
        // a count of zero.
        assertTrue(checklist.required.isEmpty(), "nothing required")
    }

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun toRequest_onlyCountsTasksNoBeePickedUp(helper: GameTestHelper) = helper.unitTest {
        val job = jobWith(
            helper,
            ItemStack(Items.STONE, 2) to TaskStatus.PENDING,
            // PICKED: already taken by a bee.
            ItemStack(Items.STONE, 3) to TaskStatus.PICKED,
            ItemStack(Items.DIRT, 4) to TaskStatus.PENDING,
        )

        // The PICKED stone task of 3 is left out, so stone is requested as 2 rather than 5.
        val requested = MissingMaterials.toRequest(job.tasks, BeeNetwork())
            .associate { it.stack.item to it.count }
        // Comparing whole maps also asserts that no other item types were requested.
        assertEquals(mapOf(Items.STONE to 2, Items.DIRT to 4), requested, "requested items")
    }
}
