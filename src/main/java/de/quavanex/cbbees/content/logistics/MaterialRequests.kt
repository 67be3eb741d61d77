package de.quavanex.cbbees.content.logistics

import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.MissingMaterials
import de.quavanex.cbbees.content.domain.network.BeeNetwork
import de.quavanex.cbbees.content.logistics.storage.AutocraftRequester
import de.quavanex.cbbees.content.logistics.waggle.WagglePortBlockEntity
import de.quavanex.cbbees.util.ServerSide
import java.util.HashMap
import java.util.HashSet
import java.util.UUID

/**
 * Server-side bridge from work demand to its two material responses: Waggle Ports pull the stock,
 * [AutocraftRequester] computes crafting orders.
 */
@ServerSide
object MaterialRequests {

    private class Reports(val network: BeeNetwork) {
        val jobs = HashSet<BeeJob>()
    }

    private val reports = HashMap<UUID, Reports>()

    /** Collects the job under its network's id; the network object is kept alongside for the next [tick]. */
    fun report(network: BeeNetwork, job: BeeJob) {
        reports.getOrPut(network.id) { Reports(network) }.jobs += job
    }

    private val nextWaggleTick = HashMap<UUID, Long>()
    private val nextCraftTick = HashMap<UUID, Long>()

    /** Handles the collected reports per network, then discards all of them. */
    fun tick(gameTime: Long) {
        if (reports.isEmpty()) return
        for ((id, report) in reports) {
            // Each response is throttled per network by its configured interval.
            val waggle = gameTime >= nextWaggleTick.getOrDefault(id, 0L)
            val craft = CBBeesConfig.autocraftMissing.get() && gameTime >= nextCraftTick.getOrDefault(id, 0L)
            if (!waggle && !craft) continue

            val network = report.network
            val missing = MissingMaterials.forJobs(network, report.jobs)
            if (waggle) {
                nextWaggleTick[id] = gameTime + CBBeesConfig.waggleRequestInterval.get()
                network.components.filterIsInstance<WagglePortBlockEntity>().forEach { it.requestMissing(missing, gameTime) }
            }
            if (craft) {
                nextCraftTick[id] = gameTime + CBBeesConfig.autocraftInterval.get()
                AutocraftRequester.request(network, missing, gameTime)
            }
        }
        reports.clear()
    }

    fun clear() {
        reports.clear()
        nextWaggleTick.clear()
        nextCraftTick.clear()
        AutocraftRequester.clear()
    }

}
