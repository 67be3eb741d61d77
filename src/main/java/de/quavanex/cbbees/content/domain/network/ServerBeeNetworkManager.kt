package de.quavanex.cbbees.content.domain.network

import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.beehive.PortableBeeHive
import de.quavanex.cbbees.content.domain.network.topology.DefaultAnchorTopology
import de.quavanex.cbbees.content.domain.network.topology.NetworkTopology
import de.quavanex.cbbees.util.ServerSide
import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import java.util.UUID

/**
 * The server's bee networks. Anchors that reach each other share a network; a port joins the
 * network of an anchor whose reach covers it, or waits as an orphan until one does.
 */
@ServerSide
object ServerBeeNetworkManager {
    /**
     * Replaceable through [setTopology]; [clear] restores the default.
     */
    var topology: NetworkTopology = DefaultAnchorTopology
        private set

    private val all = ArrayList<BeeNetwork>()
    private val byComponent = HashMap<UUID, BeeNetwork>()
    private val orphans = LinkedHashMap<UUID, INetworkComponent>()

    /**
     * The internal list itself, not a copy, so it changes as networks are created, merged or
     * split.
     */
    val networks: List<BeeNetwork> get() = all

    fun setTopology(topology: NetworkTopology) {
        this.topology = topology
    }

    fun getNetworkFor(component: INetworkComponent): BeeNetwork? = byComponent[component.id]

    /** Adds [component] to the network it reaches: anchors merge every network they connect, ports join one. */
    fun registerComponent(component: INetworkComponent) {
        // Registering a component that is already indexed does nothing.
        if (byComponent.containsKey(component.id)) return
        // A waiting orphan leaves the orphan list before it is placed again.
        orphans.remove(component.id)
        val reaching = all.filter { it.canConnect(component) }
        if (!topology.isAnchor(component)) {
            // A port reached by several networks joins the first in list order.
            val network = reaching.firstOrNull()
            if (network == null) {
                component.networkId = null
                orphans[component.id] = component
            } else {
                network.addComponent(component)
                byComponent[component.id] = network
            }
            return
        }
        // An anchor that reaches no network starts a new one.
        val network = reaching.firstOrNull() ?: BeeNetwork().also { all += it }
        // An anchor that bridges several networks merges them all into the first.
        reaching.drop(1).forEach { mergeNetworks(network, it) }
        network.addComponent(component)
        byComponent[component.id] = network
        // Ports waiting within the new anchor's range may now be reached.
        adoptOrphans(network, component.world, component.pos, component.getNetworkingRange())
    }

    /** Removes [component]; a network that loses an anchor may split, and its ports may become orphans. */
    fun unregisterComponent(component: INetworkComponent) {
        orphans.remove(component.id)
        val network = byComponent.remove(component.id) ?: return
        network.removeComponent(component)
        // With no anchor left, the network is dropped and every remaining member, a port, becomes
        // an orphan.
        if (network.components.none(topology::isAnchor)) {
            all.remove(network)
            // Iterates over a copy, because members are removed inside the loop.
            network.components.toList().forEach { orphan ->
                network.removeComponent(orphan)
                byComponent.remove(orphan.id)
                orphans[orphan.id] = orphan
            }
        } else {
            splitIfDisconnected(network)
        }
    }

    /**
     * Splits [network] into one network per group of anchors that still reach each other; ports go
     * with the first group that reaches them, or become orphans. Returns whether it split or lost members.
     */
    fun splitIfDisconnected(network: BeeNetwork): Boolean {
        val anchors = network.components.filter(topology::isAnchor)
        val groups = ArrayList<MutableList<INetworkComponent>>()
        for (anchor in anchors) {
            // An anchor reaching several groups fuses them, so groups become connected sets
            // whatever the order. Example: A and C don't reach each other, but B reaches both; if
            // B comes last, [A] and [C] merge into [A, C, B].
            val joined = groups.filter { group -> group.any { topology.canConnectAnchors(it, anchor) } }
            val group = joined.firstOrNull() ?: ArrayList<INetworkComponent>().also { groups += it }
            joined.drop(1).forEach { group += it; groups.remove(it) }
            group += anchor
        }
        val others = network.components.filterNot(topology::isAnchor)
        val ported = others.associateWith { port ->
            groups.firstOrNull { group ->
                group.any { topology.canShareNetwork(it, port) && topology.isLogisticsRange(it, port.pos) }
            }
        }
        // Nothing changes when the anchors form at most one group and every port is still reached.
        if (groups.size <= 1 && ported.values.all { it != null }) return false
        ported.filterValues { it == null }.keys.forEach { port ->
            network.removeComponent(port)
            byComponent.remove(port.id)
            orphans[port.id] = port
        }
        // The first group stays in [network]; each further group moves, with its ports, into a new
        // network.
        for (group in groups.drop(1)) {
            val split = BeeNetwork().also { all += it }
            val moving = group + ported.filterValues { it === group }.keys
            for (member in moving) {
                network.removeComponent(member)
                split.addComponent(member)
                byComponent[member.id] = split
            }
        }
        return true
    }

    /** Moves every component of [other] into [into]. */
    fun mergeNetworks(into: BeeNetwork, other: BeeNetwork) {
        if (into === other) return
        // Iterates over a copy, because members are removed inside the loop.
        for (member in other.components.toList()) {
            other.removeComponent(member)
            into.addComponent(member)
            byComponent[member.id] = into
        }
        all.remove(other)
    }

    /** Adds the orphans of [level] within [range] of [center] that [network] reaches. Returns whether any joined. */
    fun adoptOrphans(network: BeeNetwork, level: Level, center: BlockPos, range: Double): Boolean {
        val adopted = orphans.values.filter {
            // Only orphans in the same level count. Because closerThan is strict, the extra block
            // also takes orphans exactly [range] away, and [network] must still reach each one.
            it.world == level && it.pos.closerThan(center, range + 1) && network.canConnect(it)
        }
        for (orphan in adopted) {
            orphans.remove(orphan.id)
            network.addComponent(orphan)
            byComponent[orphan.id] = network
        }
        return adopted.isNotEmpty()
    }

    /** Rebuilds the component index from the networks' members. */
    fun rebuildIndexes() {
        // Empty networks are dropped before the index is rebuilt.
        all.removeIf { it.components.isEmpty() }
        byComponent.clear()
        for (network in all) for (member in network.components) byComponent[member.id] = network
    }

    /** The network that reaches [job]'s centre, in its level. */
    fun findNetworkForJob(job: BeeJob): BeeNetwork? = all.firstOrNull { it.level == job.level && it.isInRange(job.centerPos) }

    /** The portable hive [playerId] carries, if it is in a network. */
    fun findPortableHive(playerId: UUID): PortableBeeHive? =
        all.flatMap { it.hives }.filterIsInstance<PortableBeeHive>().firstOrNull { it.ownerId == playerId }

    /** Re-joins a portable hive to the networks around where it is now. */
    fun reconnectPortableHive(hive: PortableBeeHive) {
        // Unregistering first is required: registering a component that is still indexed returns
        // at once.
        unregisterComponent(hive)
        registerComponent(hive)
    }

    /** Forgets every network and the server's topology, when the server stops. */
    fun clear() {
        topology = DefaultAnchorTopology
        all.clear()
        byComponent.clear()
        orphans.clear()
    }
}
