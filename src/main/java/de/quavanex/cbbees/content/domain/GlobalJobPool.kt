package de.quavanex.cbbees.content.domain

import de.quavanex.cbbees.content.bee.flight.checkpoint.ActionThrottle
import de.quavanex.cbbees.content.domain.built.BuiltSchematics
import de.quavanex.cbbees.network.BuiltSchematicsSyncPacket
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobNotifications
import de.quavanex.cbbees.content.domain.job.JobStatus
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import de.quavanex.cbbees.util.ServerSide
import net.minecraft.server.MinecraftServer

/**
 * The server's running jobs. Each server tick it returns parked work that came in range, hands
 * pending batches to the networks' bees when woken (and every [DISPATCH_INTERVAL] ticks, for
 * cooldowns that ran out), and finishes completed jobs.
 */
@ServerSide
object GlobalJobPool {
    private const val DISPATCH_INTERVAL = 20

    private val jobs = ArrayList<BeeJob>()

    val allJobs: List<BeeJob> get() = jobs

    fun dispatchNewJob(job: BeeJob) {
        jobs += job
        BatchDispatcher.wake()
    }

    fun tick(server: MinecraftServer) {
        val networks = ServerBeeNetworkManager.networks
        if (BatchDispatcher.consumeRangesChanged()) BatchDispatcher.unparkReachable(jobs, networks)
        if (BatchDispatcher.consumeWake() || server.tickCount % DISPATCH_INTERVAL == 0) {
            BatchDispatcher.dispatch(jobs, networks, ActionThrottle.capacityPerTick)
        }
        for (job in jobs.filter { it.status == JobStatus.IN_PROGRESS && it.isComplete }) {
            job.status = JobStatus.COMPLETED
            BuiltSchematics.record(job)
            job.ownerId?.let { server.playerList.getPlayer(it) }?.let(BuiltSchematicsSyncPacket::sendTo)
            JobNotifications.finished(job)
        }
        jobs.removeIf { it.status != JobStatus.IN_PROGRESS }
    }

    /** Forgets every job, when the server stops. */
    fun clear() {
        jobs.clear()
    }
}
