package de.quavanex.cbbees.content.domain.network

import de.quavanex.cbbees.content.domain.logistics.LogisticsPort
import net.minecraft.core.BlockPos

// Tie-breaker after [previous]: prefer the port with the smaller detour between [from] and [to].
internal class DetourThenComparator(
    private val previous: Comparator<LogisticsPort>,
    private val network: BeeNetwork,
    private val from: BlockPos,
    private val to: BlockPos,
) : Comparator<LogisticsPort> {
    override fun compare(a: LogisticsPort, b: LogisticsPort): Int {
        val byPriority = previous.compare(a, b)
        return if (byPriority != 0) byPriority
        else compareValues(network.detour(a, from, to), network.detour(b, from, to))
    }
}
