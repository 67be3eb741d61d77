package de.quavanex.cbbees.content.domain.network.topology

import de.quavanex.cbbees.content.domain.network.INetworkComponent
import net.minecraft.core.BlockPos

/** The rules that decide which components form a network and where its bees may work. */
interface NetworkTopology {
    fun isAnchor(component: INetworkComponent): Boolean

    fun canShareNetwork(a: INetworkComponent, b: INetworkComponent): Boolean

    /** Whether two anchors reach each other and so hold one network together. */
    fun canConnectAnchors(a: INetworkComponent, b: INetworkComponent): Boolean

    /** Whether [anchor]'s bees work at [pos]. */
    fun isOperationalRange(anchor: INetworkComponent, pos: BlockPos): Boolean

    /** Whether a port at [pos] joins [anchor]'s network. */
    fun isLogisticsRange(anchor: INetworkComponent, pos: BlockPos): Boolean
}
