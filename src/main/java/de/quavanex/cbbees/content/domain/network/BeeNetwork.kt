package de.quavanex.cbbees.content.domain.network

import de.quavanex.cbbees.compat.sable.worldDistanceSqr
import de.quavanex.cbbees.content.domain.beehive.BeeHive
import de.quavanex.cbbees.content.domain.logistics.DockPort
import de.quavanex.cbbees.content.domain.logistics.LogisticsPort
import de.quavanex.cbbees.content.domain.logistics.Reservable
import de.quavanex.cbbees.content.domain.logistics.TransportPort
import de.quavanex.cbbees.content.domain.task.TaskBatch
import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.neoforged.neoforge.fluids.FluidStack
import java.util.UUID
import kotlin.math.sqrt

/**
 * The components that work together in one level: hives (anchors) and the ports within their
 * reach. Answers where its bees can work and which port provides or takes an item.
 */
class BeeNetwork(val id: UUID = UUID.randomUUID()) {
    private val members = ArrayList<INetworkComponent>()

    val components: List<INetworkComponent> get() = members

    val level: Level? get() = members.firstOrNull()?.world

    val hives: List<BeeHive> get() = members.filterIsInstance<BeeHive>()

    val ports: Collection<LogisticsPort> get() = members.filterIsInstance<LogisticsPort>()

    val transportPortsByPos: Map<BlockPos, TransportPort>
        get() = members.filterIsInstance<TransportPort>().associateBy { it.pos }

    /** Waggle Port orders still on their way. */
    val pendingRequests = PendingRequests()

    /** The name shown on goggles: a short form of its id. */
    val name: String get() = "Hive Network " + id.toString().substring(0, 4).uppercase()

    private val topology get() = ServerBeeNetworkManager.topology

    fun addComponent(component: INetworkComponent) {
        if (members.none { it.id == component.id }) members += component
        component.networkId = id
    }

    fun removeComponent(component: INetworkComponent) {
        members.removeIf { it.id == component.id }
        if (component.networkId == id) component.networkId = null
    }

    /** Whether [component] would join this network: an anchor reaching one of ours, or a port in an anchor's reach. */
    fun canConnect(component: INetworkComponent): Boolean =
        members.filter(topology::isAnchor).any { anchor ->
            topology.canShareNetwork(anchor, component) && if (topology.isAnchor(component)) {
                topology.canConnectAnchors(anchor, component)
            } else {
                topology.isLogisticsRange(anchor, component.pos)
            }
        }

    /** Whether any hive's bees work at [pos]. */
    fun isInRange(pos: BlockPos): Boolean = hives.any { canReach(it, pos) }

    fun canReach(hive: BeeHive, pos: BlockPos): Boolean = topology.isOperationalRange(hive, pos)

    /** Whether this network may take [batch]: in range, and not assigned to another network. */
    fun canWorkOn(batch: TaskBatch): Boolean =
        (batch.assignedNetworkId == null || batch.assignedNetworkId == id) && isInRange(batch.targetPosition)

    /** The port with the highest priority that takes [stack] (any drop-off port for EMPTY). */
    fun findDropOff(stack: ItemStack): LogisticsPort? =
        ports.filter { it.isValidForDropOff() && (stack.isEmpty || it.testFilter(stack) && it.hasInventorySpace()) }
            .sortedWith(PriorityDescendingComparator())
            .firstOrNull()

    /**
     * The ports that can provide [stack], highest priority first; between equal priorities the one
     * with the smaller detour on the way from [origin] to [destination], when both are given.
     */
    fun findAvailableProviders(
        stack: ItemStack,
        origin: BlockPos? = null,
        destination: BlockPos? = null,
    ): List<LogisticsPort> {
        val byPriority: Comparator<LogisticsPort> = PriorityDescendingComparator()
        val order = if (origin != null && destination != null) {
            DetourThenComparator(byPriority, this, origin, destination)
        } else {
            byPriority
        }
        return ports.filter { it.isValidForPickup() && it.testFilter(stack) && it.hasAvailableItemStack(stack) }
            .sortedWith(order)
    }

    fun findAvailableProvider(stack: ItemStack, origin: BlockPos? = null, destination: BlockPos? = null): LogisticsPort? =
        findAvailableProviders(stack, origin, destination).firstOrNull()

    /** The dock port with the highest priority that can provide [fluid] to bee [beeId] past other bees' reservations. */
    fun findFluidProvider(fluid: FluidStack, beeId: UUID? = null): DockPort? =
        members.filterIsInstance<DockPort>()
            .filter { it.isValidForPickup() && it.testFilter(fluid) && it.hasAvailableFluid(fluid, beeId) }
            .maxByOrNull { it.priority() }

    /** Drops what bee [beeId] reserved at any port. */
    fun releaseReservations(beeId: UUID) {
        members.filterIsInstance<Reservable<*>>().forEach { it.releaseReservation(beeId) }
    }

    /** How much longer the way from [from] to [to] gets when it passes [port]. */
    fun detour(port: LogisticsPort, from: BlockPos, to: BlockPos): Double {
        val level = port.world
        fun distance(a: BlockPos, b: BlockPos) = sqrt(level.worldDistanceSqr(a, b))
        return distance(from, port.pos) + distance(port.pos, to) - distance(from, to)
    }
}
