package de.quavanex.cbbees.compat.sable

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.content.domain.beehive.PortableBeeHive
import de.quavanex.cbbees.content.domain.network.BeeNetwork
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import de.quavanex.cbbees.util.ServerSide
import net.minecraft.core.BlockPos
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.event.tick.ServerTickEvent
import kotlin.jvm.JvmStatic

/**
 * Keeps bee network topology in step with components that sit on Sable sub-levels.
 *
 * Every [INTERVAL_TICKS] server ticks, for each network with a component on a sub-level:
 *  - it is split if its components are no longer connected
 *    ([ServerBeeNetworkManager.splitIfDisconnected]);
 *  - other networks whose range now reaches one of its anchors are merged into it;
 *  - orphaned components around its anchors (in world space) are adopted.
 *
 * Portable networks (those containing a [PortableBeeHive]) are left out.
 */
@ServerSide
object SubLevelNetworkTracker {
    private const val INTERVAL_TICKS = 10

    @SubscribeEvent
    @JvmStatic
    fun onServerTick(event: ServerTickEvent.Post) {
        if (event.server.tickCount % INTERVAL_TICKS != 0) return
        val split = splitDisconnected()
        val merged = mergeReconnected()
        val adopted = adoptOrphans()
        if (split || merged || adopted) ServerBeeNetworkManager.rebuildIndexes()
    }

    private fun splitDisconnected(): Boolean {
        // Every moving network is checked; no short-circuit after the first split.
        return movingNetworks().map { network ->
            val split = ServerBeeNetworkManager.splitIfDisconnected(network)
            if (split && CBBeesConfig.SPEC.isLoaded && CBBeesConfig.debugLogging.get()) {
                CreateBuzzyBeez.LOGGER.info(
                    "[NET] Network ${network.id} split after its sub-level moved"
                )
            }
            split
        }.any { it }
    }

    private fun mergeReconnected(): Boolean {
        var mergedAny = false
        for (network in movingNetworks()) {
            if (network !in ServerBeeNetworkManager.networks) continue // already merged into an earlier one this pass
            val anchors = network.components.filter { it.isAnchor() }
            val candidates = ServerBeeNetworkManager.networks.filter { other ->
                other !== network && !isPortable(other) && anchors.any(other::canConnect)
            }
            for (other in candidates) {
                ServerBeeNetworkManager.mergeNetworks(network, other)
                mergedAny = true
                if (CBBeesConfig.SPEC.isLoaded && CBBeesConfig.debugLogging.get()) {
                    CreateBuzzyBeez.LOGGER.info(
                        "[NET] Network ${other.id} merged into ${network.id} after a sub-level moved into range"
                    )
                }
            }
        }
        return mergedAny
    }

    private fun adoptOrphans(): Boolean {
        var adoptedAny = false
        for (network in movingNetworks()) {
            for (anchor in network.components.filter { it.isAnchor() }) {
                val center = anchor.world.toWorld(anchor.pos).let { BlockPos.containing(it) }
                if (ServerBeeNetworkManager.adoptOrphans(network, anchor.world, center, anchor.getNetworkingRange())) {
                    adoptedAny = true
                }
            }
        }
        return adoptedAny
    }

    private fun movingNetworks(): List<BeeNetwork> = ServerBeeNetworkManager.networks.filter { network ->
        !isPortable(network) && network.components.any { component ->
            component.world.subLevelId(component.pos) != null
        }
    }

    private fun isPortable(network: BeeNetwork): Boolean =
        network.components.any { it is PortableBeeHive }
}
