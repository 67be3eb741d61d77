package de.quavanex.cbbees.gametest

import de.quavanex.cbbees.content.bee.flight.checkpoint.ActionThrottle
import de.quavanex.cbbees.content.domain.BatchDispatcher
import de.quavanex.cbbees.content.domain.built.BuiltSchematics
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobStatus
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.network.BeeNetwork
import de.quavanex.cbbees.content.schematics.SchematicCreateBridge
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.state.BlockState
import java.util.UUID

/** Jobs and job pools for GameTests that run real bees in their own network. */
object GameTestSetup {
    /** A block to build at [pos], with the [items] it takes. */
    data class PlacementTask(val pos: BlockPos, val state: BlockState, val items: List<ItemStack>)

    /** The jobs of one test, dispatched only to the test's [network]. */
    class JobPool(val network: BeeNetwork) {
        private val jobs = ArrayList<BeeJob>()

        fun dispatchNewJob(job: BeeJob) {
            jobs += job
        }

        /** One dispatch cycle on the test network; finished jobs are recorded and dropped. */
        fun tick(gameTime: Long) {
            BatchDispatcher.unparkReachable(jobs, listOf(network))
            BatchDispatcher.dispatch(jobs, listOf(network), ActionThrottle.capacityPerTick)
            for (job in jobs.filter { it.status == JobStatus.IN_PROGRESS && it.isComplete }) {
                job.status = JobStatus.COMPLETED
                BuiltSchematics.record(job)
            }
            jobs.removeIf { it.status != JobStatus.IN_PROGRESS }
        }
    }

    /** Removes every block of [targets], top down, through [jobPool]. */
    fun dispatchDeconstruction(targets: List<BlockPos>, level: ServerLevel, jobPool: JobPool): BeeJob {
        val job = BeeJob(UUID.randomUUID(), targets.first(), level, JobType.Deconstruction)
        val top = targets.maxOf { it.y }
        job.addBatches(targets.map { SchematicCreateBridge.removalBatch(it, level.getBlockState(it), top, job) })
        jobPool.dispatchNewJob(job)
        return job
    }
}
