/*
 * Runs a cargo port as either a provider or a requester, as chosen by the TRANSPORT_MODE block
 * state. On each lazy tick, a provider may send out one transport bee. Ports pair through the two
 * frequency slots of a receiver LinkBehaviour: a requester matches only when both of its slot
 * items equal the provider's, in the same order. The provider keeps the id of the bee it launched
 * and launches no other while that bee is still among the server's bees. The port state decides
 * validity, and the goggles show the mode, a missing inventory and the network.
 */
package de.quavanex.cbbees.content.logistics.transport

import com.mojang.datafixers.util.Pair
import com.simibubi.create.content.redstone.link.LinkBehaviour
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour
import de.quavanex.cbbees.content.bee.flight.Checkpoint
import de.quavanex.cbbees.content.bee.flight.FlightPlan
import de.quavanex.cbbees.content.bee.flight.checkpoint.DepositTransport
import de.quavanex.cbbees.content.bee.flight.checkpoint.PickUpItems
import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.content.bee.server.ServerBeeManager
import de.quavanex.cbbees.content.beehive.MechanicalBeehiveBlockEntity
import de.quavanex.cbbees.content.domain.task.TransportTask
import de.quavanex.cbbees.content.domain.logistics.TransportPort
import de.quavanex.cbbees.content.domain.network.addNetworkTooltip
import de.quavanex.cbbees.content.logistics.ports.ItemPortBlockEntity
import de.quavanex.cbbees.content.logistics.ports.PortState
import de.quavanex.cbbees.content.logistics.ports.addInvalidPortTooltip
import net.createmod.catnip.lang.Lang
import net.minecraft.ChatFormatting
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState
import java.util.UUID

/** The Cargo Port's block entity: its storage, mode and the two frequency slots that pair it with others. */
class TransportPortBlockEntity(
    type: BlockEntityType<*>,
    pos: BlockPos,
    state: BlockState,
) : ItemPortBlockEntity(type, pos, state), TransportPort {

    /**
     * Set in addBehaviours. That must run before anything reads it, including the frequency check
     * that other ports make in their lazyTick.
     */
    override lateinit var linkBehaviour: LinkBehaviour

    override fun addBehaviours(behaviours: MutableList<BlockEntityBehaviour>) {
        super.addBehaviours(behaviours)
        // The callback ignores signals. Only the two frequency items are used, and they are read
        // in lazyTick.
        linkBehaviour = LinkBehaviour.receiver(this, Pair.of(CargoFrequencySlot(true), CargoFrequencySlot(false))) {}
        behaviours.add(linkBehaviour)
    }

    /**
     * Id of the bee this provider launched last. It is null before the first launch and after a
     * launch that returned no bee.
     */
    private var cargoBee: UUID? = null

    /** A provider with cargo sends a bumble bee of its network to the requester of its frequency with the highest priority. */
    override fun lazyTick() {
        super.lazyTick()
        val level = level ?: return
        // Stops on the client, for ports that are not valid providers, for orphaned ports, and
        // while the last launched bee is still alive. This gives each provider at most one cargo
        // bee in flight.
        if (level.isClientSide || !isValidProvider() || isOrphaned || ServerBeeManager.allBees.any { it.id == cargoBee }) return
        // Sends only the first listed stack, with its current count. If the storage is missing or
        // empty, the tick ends here.
        val stack = storage()?.stacks()?.firstOrNull() ?: return
        val network = network()
        // A requester must be valid, have space, and match both frequency items pairwise. A
        // provider with (iron, empty) matches a requester with (iron, empty) but not one with
        // (empty, iron). On a priority tie, maxByOrNull keeps the first one found.
        val requester = network.transportPortsByPos.values
            .filter { it.isValidRequester() && it.hasInventorySpace() && it.linkBehaviour.frequencyItems.zip(linkBehaviour.frequencyItems).all { (a, b) -> ItemStack.isSameItemSameComponents(a, b) } }
            .maxByOrNull { it.priority() } ?: return
        // Uses the first hive with a transport bee from which the network reaches both this port
        // and the requester. If there is none, nothing launches this tick.
        val hive = network.hives.filterIsInstance<MechanicalBeehiveBlockEntity>()
            .firstOrNull { it.hasBeeOfType(BeeType.TRANSPORT) && network.canReach(it, blockPos) && network.canReach(it, requester.pos) } ?: return
        // The flight plan picks the stack up at this port's gather point, then deposits it at the
        // requester's. A null launch leaves cargoBee null, so the next lazy tick tries again.
        cargoBee = ServerBeeManager.launchCargo(hive, hive.takeBee(BeeType.TRANSPORT), network) {
            FlightPlan(listOf(
                Checkpoint(gatherPos(), PickUpItems(this, listOf(stack))),
                Checkpoint(requester.gatherPos(), DepositTransport(TransportTask(requester.pos))),
            ))
        }?.id
    }

    /**
     * Read from the block state on every access, so a mode switch takes effect on the next tick.
     */
    override val isProvider: Boolean get() = blockState.getValue(TransportPortBlock.TRANSPORT_MODE) == TransportMode.PROVIDER

    /**
     * Mode and validity decide together, so a port is never a valid provider and a valid requester
     * at once.
     */
    override fun isValidProvider(): Boolean = isProvider && portState() != PortState.INVALID

    override fun isValidRequester(): Boolean = !isProvider && portState() != PortState.INVALID

    override fun addToGoggleTooltip(tooltip: MutableList<Component>, isPlayerSneaking: Boolean): Boolean {
        // The translation key ends with the mode's serialized name, so each TransportMode value
        // needs its own key.
        Lang.builder("cbbees").translate("gui.goggles.cargo." + blockState.getValue(TransportPortBlock.TRANSPORT_MODE).serializedName)
            .style(ChatFormatting.GOLD).forGoggles(tooltip)
        addInvalidPortTooltip(tooltip, blockState, "gui.goggles.port.no_inventory")
        addNetworkTooltip(tooltip, 1)
        return true
    }
}
