/*
 * Starts real servers to check two parts of the job system. The first test checks that a batch no
 * hive can reach stays in the pool instead of being dropped. It registers a stub hive with one
 * idle bee, dispatches a job whose only batch lies 100 blocks away, ticks the server, and then
 * checks the pool, the parked batches and the stall reason. The second test checks that undo
 * history is saved with the world and read back by a new server. It runs two servers one after the
 * other on the same temporary directory. ModLoader.load() is called before every server is built.
 */
package de.quavanex.cbbees.content.domain

import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.content.domain.action.impl.RemoveBlockAction
import de.quavanex.cbbees.content.domain.beehive.BeeHive
import de.quavanex.cbbees.content.domain.history.HistoryEntry
import de.quavanex.cbbees.content.domain.history.JobHistorySavedData
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.job.StallReason
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.upgrades.BeeContext
import net.minecraft.core.BlockPos
import net.minecraft.server.MinecraftServer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.neoforged.fml.ModLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.UUID

/** The server tick runs jobs through [GlobalJobPool]; job history outlives the server. */
class GlobalJobPoolTest {

    /** A hive with one idle bee, working within [workRange] of [pos]. */
    private class IdleHive(override val pos: BlockPos, override val world: Level) : BeeHive {
        /**
         * Each instance gets a fresh random id, so two stub hives never share one.
         */
        override val id: UUID = UUID.randomUUID()
        override var networkId: UUID? = null
        override val availableBeeCount = 1
        override val activeBeeCount = 0
        override val beeContext = BeeContext()
        /**
         * With the hive at (0,64,0) and the target at (100,64,0), the distance of 100 is far
         * beyond this range of 8, so range is what stops the batch.
         */
        override val workRange = 8.0
        /**
         * The stub accepts every batch and has every bee type, so reach is the only thing that can
         * keep the batch from running.
         */
        override fun acceptBatch(batch: TaskBatch) = true
        override fun hasBeeOfType(beeType: BeeType) = true
        override fun consumeBee(): ItemStack = ItemStack.EMPTY
        override fun returnBee(item: ItemStack) = false
    }

    @Test
    fun batchNoHiveReaches_isParkedAndTheJobStallsWithoutVanishing() {
        ModLoader.load()
        val server = MinecraftServer()
        server.start()
        val level = server.overworld()
        // The hive is registered with the network manager before dispatch, so the pool has a hive
        // to try and reject on range.
        ServerBeeNetworkManager.registerComponent(IdleHive(BlockPos(0, 64, 0), level))

        val job = BeeJob(UUID.randomUUID(), BlockPos(100, 64, 0), level, JobType.Deconstruction)
        // A single batch with a single remove task, both aimed at the far position.
        val far = TaskBatch(listOf(BeeTask(RemoveBlockAction(BlockPos(100, 64, 0)), job)), job, BlockPos(100, 64, 0), 0)
        job.addBatches(listOf(far))
        GlobalJobPool.dispatchNewJob(job)
        // 60 server ticks give the pool time to try the batch and park it.
        repeat(60) { server.tickServer() }

        assertTrue(job in GlobalJobPool.allJobs, "the job stays in the pool")
        assertEquals(listOf(far), job.parkedBatches.toList(), "the unreachable batch is parked")
        assertEquals(StallReason.OUT_OF_RANGE, job.visibleStall()?.reason, "the job shows why it stalls")
        server.stopServer()
    }

    @Test
    fun jobHistory_survivesSaveAndReload(@TempDir world: Path) {
        ModLoader.load()
        val owner = UUID.randomUUID()
        val jobId = UUID.randomUUID()
        val first = MinecraftServer(world)
        first.start()
        // The entry goes into the owner's undo history on the first server; stopping that server
        // is what should write it to the world directory.
        JobHistorySavedData.get(first).history(owner).pushUndo(HistoryEntry(jobId, JobType.Construction, Level.OVERWORLD), fresh = true)
        first.stopServer()

        // A second server on the same directory must load the history back; popUndo returns null
        // if nothing was saved.
        val second = MinecraftServer(world)
        second.start()
        assertEquals(jobId, JobHistorySavedData.get(second).history(owner).popUndo()?.jobId, "the entry is back after a reload")
        second.stopServer()
    }
}
