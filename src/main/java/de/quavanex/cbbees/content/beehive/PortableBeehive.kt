/*
 * Presents a player's carried Portable Beehive item as a hive in the bee network, keeping its bee
 * count and honey on that item stack's data components rather than in fields. The companion tick
 * creates and registers one instance per player who carries the item. It unregisters that instance
 * when the item is gone or the player entity leaves the player list, and asks the network manager
 * to reconnect it once the player has moved far enough. Launching a bee lowers the stored count; a
 * returning bee raises it and pays honey.
 */
package de.quavanex.cbbees.content.beehive

import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.content.bee.server.ServerBeeManager
import de.quavanex.cbbees.content.domain.beehive.PortableBeeHive
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.upgrades.BeeContext
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.registry.AllDataComponents
import net.minecraft.core.BlockPos
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import java.util.UUID

/**
 * The hive a player carries, as a network anchor around the player: its bees work within the base
 * hive range and pay [HONEY_PER_REWIND] of its honey each time they come back.
 */
class PortableBeehive(private val player: ServerPlayer) : PortableBeeHive {
    /**
     * Derived from the player's UUID alone, so a re-created instance for the same player gets the
     * same id.
     */
    override val id: UUID = UUID.nameUUIDFromBytes("portable:${player.uuid}".toByteArray())
    override var networkId: UUID? = null
    override val ownerId: UUID get() = player.uuid
    override val world: Level get() = player.level()
    override val pos: BlockPos get() = player.blockPosition()
    override val beeContext = BeeContext()
    override val workRange: Double get() = CBBeesConfig.hiveBaseRange.get().toDouble()

    /**
     * Where the hive last joined the networks; tick compares it with the player's current position
     * to decide on reconnecting.
     */
    private var connectedAt: BlockPos = pos
    /**
     * Looked up again on every access, so bees and honey are read from and written to whichever
     * stack find returns at that moment.
     */
    private val stack: ItemStack get() = PortableBeehiveItem.find(player)
    private var bees: Int
        get() = stack.getOrDefault(AllDataComponents.HIVE_BEES.get(), 0)
        set(value) {
            stack.set(AllDataComponents.HIVE_BEES.get(), value)
        }

    override val availableBeeCount: Int get() = bees
    /**
     * Counts by identity, so bees launched by an earlier instance for the same player are not
     * included.
     */
    override val activeBeeCount: Int get() = ServerBeeManager.allBees.count { it.hiveInstance === this }

    /**
     * Fuel means enough honey for one rewind: 50 passes, 49 does not.
     */
    override fun hasFuel(): Boolean = stack.getOrDefault(AllDataComponents.HIVE_HONEY.get(), 0) >= HONEY_PER_REWIND

    override fun hasBeeOfType(beeType: BeeType): Boolean = beeType == BeeType.CONSTRUCTION && bees > 0

    override fun acceptBatch(batch: TaskBatch): Boolean {
        val network = ServerBeeNetworkManager.getNetworkFor(this) ?: return false
        if (!hasBeeOfType(batch.beeType) || !hasFuel()) return false
        // The bee count drops only after a successful launch; honey is not charged here but when
        // the bee comes back.
        if (!ServerBeeManager.launch(this, AllItems.MECHANICAL_BEE.asStack(), batch.beeType, batch, network)) return false
        bees--
        return true
    }

    override fun consumeBee(): ItemStack = if (bees > 0) AllItems.MECHANICAL_BEE.asStack().also { bees-- } else ItemStack.EMPTY

    /** A returning bee rewinds its spring with the hive's honey. */
    override fun returnBee(item: ItemStack): Boolean {
        if (stack.isEmpty) return false
        // Fails only when no carried hive is found. Honey is floored at zero, so a hive holding 30
        // drops to 0 and still takes the bee.
        bees++
        stack.set(AllDataComponents.HIVE_HONEY.get(), maxOf(0, stack.getOrDefault(AllDataComponents.HIVE_HONEY.get(), 0) - HONEY_PER_REWIND))
        return true
    }

    companion object {
        const val HONEY_PER_REWIND = 50
        private const val RECONNECT_DISTANCE = 8.0

        private val carried = HashMap<UUID, PortableBeehive>()

        /** Keeps a portable hive in the networks around each player who carries one, following the player. */
        fun tick(server: MinecraftServer) {
            // A player who logged out or respawned as a new entity leaves a hive behind that follows the old one
            carried.values.filter { it.player !in server.playerList.players }.forEach { ServerBeeNetworkManager.unregisterComponent(carried.remove(it.player.uuid)!!) }
            for (player in server.playerList.players) {
                val hive = carried[player.uuid]
                val carries = !PortableBeehiveItem.find(player).isEmpty
                when {
                    carries && hive == null -> carried[player.uuid] = PortableBeehive(player).also(ServerBeeNetworkManager::registerComponent)
                    !carries && hive != null -> ServerBeeNetworkManager.unregisterComponent(carried.remove(player.uuid)!!)
                    // Branches are tried in order, so distance is only checked for a player who
                    // still carries the item and already has a hive. closerThan is strict: moving
                    // from (0,64,0) to (8,64,0) is exactly 8 blocks and triggers a reconnect.
                    hive != null && !hive.connectedAt.closerThan(hive.pos, RECONNECT_DISTANCE) -> {
                        hive.connectedAt = hive.pos
                        ServerBeeNetworkManager.reconnectPortableHive(hive)
                    }
                }
            }
        }

        fun clear() {
            carried.clear()
        }
    }
}
