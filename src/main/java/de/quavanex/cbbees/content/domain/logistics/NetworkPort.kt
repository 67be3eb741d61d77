/*
 * Network component with a priority that by default is no anchor and has no networking or work
 * range.
 */
package de.quavanex.cbbees.content.domain.logistics

import de.quavanex.cbbees.content.domain.network.INetworkComponent
import net.minecraft.core.BlockPos

interface NetworkPort : INetworkComponent {
    fun priority(): Int
    override fun isAnchor(): Boolean = false
    override fun getNetworkingRange(): Double = 0.0
    override fun isInWorkRange(pos: BlockPos): Boolean = false
    /**
     * The gathering point defaults to the block directly above pos.
     */
    fun gatherPos(): BlockPos { return pos.above() }
}
