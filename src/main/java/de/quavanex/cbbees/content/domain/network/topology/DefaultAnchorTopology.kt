package de.quavanex.cbbees.content.domain.network.topology

import de.quavanex.cbbees.compat.sable.worldDistanceSqr
import de.quavanex.cbbees.content.domain.network.INetworkComponent
import net.minecraft.core.BlockPos

/**
 * The topology of the running game: components of one level share networks, anchors whose networking
 * ranges overlap join, and each anchor's own ranges decide where its bees work and which ports join.
 */
object DefaultAnchorTopology : NetworkTopology {
    override fun isAnchor(component: INetworkComponent): Boolean = component.isAnchor()

    override fun canShareNetwork(a: INetworkComponent, b: INetworkComponent): Boolean = a.world == b.world

    override fun canConnectAnchors(a: INetworkComponent, b: INetworkComponent): Boolean {
        if (!canShareNetwork(a, b)) return false
        val reach = a.getNetworkingRange() + b.getNetworkingRange()
        return a.world.worldDistanceSqr(a.pos, b.pos) <= reach * reach
    }

    override fun isOperationalRange(anchor: INetworkComponent, pos: BlockPos): Boolean = anchor.isInWorkRange(pos)

    override fun isLogisticsRange(anchor: INetworkComponent, pos: BlockPos): Boolean {
        val range = anchor.getNetworkingRange()
        return anchor.world.worldDistanceSqr(anchor.pos, pos) <= range * range
    }
}
