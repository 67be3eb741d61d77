package de.quavanex.cbbees.content.domain.network

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import java.util.UUID

/**
 * A block that joins a [BeeNetwork]: a hive (an anchor, whose range holds the network together) or
 * a port. Components join their network on load and leave it on removal.
 */
interface INetworkComponent {
    val id: UUID
    val world: Level
    val pos: BlockPos

    /** The network this component belongs to, or null while it has none. */
    var networkId: UUID?

    /** Whether this component holds a network together with its range. */
    fun isAnchor(): Boolean = false

    /** How far around an anchor other components join its network. */
    fun getNetworkingRange(): Double = 0.0

    /** Whether an anchor's bees work at [pos]. */
    fun isInWorkRange(pos: BlockPos): Boolean = false

    /** True while the component belongs to no network. */
    val isOrphaned: Boolean
        get() = ServerBeeNetworkManager.getNetworkFor(this) == null

    /** The network of a component that is not [isOrphaned]. */
    fun network(): BeeNetwork = ServerBeeNetworkManager.getNetworkFor(this)!!

    /** Called when [networkId] changes from [old] to [new]. */
    fun onNetworkIdChanged(old: UUID?, new: UUID?) = sync()

    /** Tells clients what changed; the default does nothing. */
    fun sync() {}

    /** Joins the network of the anchors around it, on the server. */
    fun addToNetwork(level: Level) {
        if (!level.isClientSide) ServerBeeNetworkManager.registerComponent(this)
    }

    /** Leaves its network, on the server. */
    fun removeFromNetwork(level: Level) {
        if (!level.isClientSide) ServerBeeNetworkManager.unregisterComponent(this)
    }
}
