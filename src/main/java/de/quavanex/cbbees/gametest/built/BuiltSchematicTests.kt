/*
 * Game tests for recording finished construction jobs as built schematics and for reading those
 * records back. The helpers build a job whose schematic path should yield the name "hut". They add
 * stone place tasks, and a completed task also gets its block set in the world so the world
 * matches it. Each recording test calls BuiltSchematics.record and then takes the entry out of the
 * server's data with remove, keyed by the job id. The last test builds a BuiltSchematic directly
 * to check world comparison and a save/load round trip.
 */
package de.quavanex.cbbees.gametest.built

import de.quavanex.cbbees.content.domain.action.impl.PlaceFluidAction
import de.quavanex.cbbees.content.domain.built.BuiltSchematic
import de.quavanex.cbbees.content.domain.built.BuiltSchematics
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.job.SchematicPlacement
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskStatus
import de.quavanex.cbbees.gametest.dsl.unitTest
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.material.Fluids
import net.neoforged.neoforge.fluids.FluidStack
import kotlin.jvm.JvmStatic

object BuiltSchematicTests {

    /**
     * Structure template shared by all four tests; the positions used lie at the template's y = 1
     * layer.
     */
    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    private fun constructionJob(helper: GameTestHelper, type: JobType = JobType.Construction): BeeJob =
        BeeJob(
            jobId = UUID.randomUUID(),
            startPos = helper.absolutePos(BlockPos(1, 1, 1)),
            level = helper.level,
            jobType = type,
            ownerId = UUID.randomUUID()
        ).also {
            // The first test expects the record's name to be "hut", taken from this schematic
            // path.
            it.schematicPlacement = SchematicPlacement("houses/hut.nbt", it.centerPos)
        }

    /**
     * Pending tasks leave the world as it is. Only completed tasks get their stone placed, so the
     * world shows exactly what the job has finished.
     */
    private fun place(job: BeeJob, pos: BlockPos, completed: Boolean) {
        val state = Blocks.STONE.defaultBlockState()
        job.addTask(BeeTask.place(pos, state, emptyList(), job = job).also {
            if (completed) it.status = TaskStatus.COMPLETED
        })
        if (completed) job.level.setBlockAndUpdate(pos, state)
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun record_storesOnlyCompletedPlacements(helper: GameTestHelper) = helper.unitTest {
        // One completed and one pending placement: record should keep only the completed position,
        // so the key set must be exactly {placed}.
        val placed = helper.absolutePos(BlockPos(0, 1, 0))
        val pending = helper.absolutePos(BlockPos(2, 1, 0))
        val job = constructionJob(helper)
        place(job, placed, completed = true)
        place(job, pending, completed = false)

        BuiltSchematics.record(job)

        val build = BuiltSchematics.data(helper.level.server).remove(job.jobId)
        assertNotNull(build, "build record")
        assertEquals(setOf(placed), build!!.blocks.keys, "recorded positions")
        assertEquals("hut", build.name, "build name")
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun record_includesPlacedFluids(helper: GameTestHelper) = helper.unitTest {
        val water = helper.absolutePos(BlockPos(1, 1, 0))
        val job = constructionJob(helper)
        // Fluid placements go through PlaceFluidAction rather than BeeTask.place. The test marks
        // this task completed and puts a water block at the same position by hand.
        job.addTask(BeeTask(PlaceFluidAction(water, FluidStack(Fluids.WATER, 1000)), job = job).also {
            it.status = TaskStatus.COMPLETED
        })
        helper.level.setBlockAndUpdate(water, Blocks.WATER.defaultBlockState())

        BuiltSchematics.record(job)

        val build = BuiltSchematics.data(helper.level.server).remove(job.jobId)
        assertNotNull(build, "build record")
        // remainingBlocks returning the water position means the record treats the placed fluid as
        // part of the build.
        assertEquals(listOf(water), build!!.remainingBlocks(helper.level), "the water is removed with the build")
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun record_ignoresOtherJobTypes(helper: GameTestHelper) = helper.unitTest {
        // Same setup as a construction job, but with the Deconstruction type, which record must
        // skip.
        val job = constructionJob(helper, JobType.Deconstruction)
        place(job, helper.absolutePos(BlockPos(0, 1, 0)), completed = true)

        BuiltSchematics.record(job)

        assertEquals(null, BuiltSchematics.data(helper.level.server).remove(job.jobId), "no record for deconstruction")
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun remainingBlocks_skipsChangedBlocksAndSurvivesSaving(helper: GameTestHelper) = helper.unitTest {
        val kept = helper.absolutePos(BlockPos(0, 1, 0))
        val replaced = helper.absolutePos(BlockPos(1, 1, 0))
        listOf(kept, replaced).forEach { helper.level.setBlockAndUpdate(it, Blocks.STONE.defaultBlockState()) }
        // Built directly rather than through record, so the world contents can be changed
        // afterwards.
        val build = BuiltSchematic(
            id = UUID.randomUUID(),
            ownerId = UUID.randomUUID(),
            dimension = helper.level.dimension(),
            name = "hut",
            blocks = mapOf(
                kept to Blocks.STONE.defaultBlockState(),
                replaced to Blocks.STONE.defaultBlockState()
            )
        )

        // Change one recorded block so it no longer matches the build.
        helper.level.setBlockAndUpdate(replaced, Blocks.GLASS.defaultBlockState())
        assertEquals(listOf(kept), build.remainingBlocks(helper.level), "only unchanged blocks remain")

        // load may return null, hence the safe calls; blocks and bounds must survive save followed
        // by load unchanged.
        val tripped = BuiltSchematic.load(build.save(), helper.level.registryAccess())
        assertEquals(build.blocks, tripped?.blocks, "blocks after save/load")
        assertEquals(build.bounds, tripped?.bounds, "bounds after save/load")
    }
}
