package de.quavanex.cbbees.content.domain

import de.quavanex.cbbees.compat.sable.worldDistanceSqr
import de.quavanex.cbbees.content.domain.job.BeeJob
import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level

/** Orders the jobs of one dispatch search nearest first, as seen from the hive at [from]. */
class NearestJobFirstComparator(
    private val level: Level,
    private val from: BlockPos,
) : Comparator<BeeJob> {
    /**
     * Squared distances sort the same as true distances, so no square root is needed; equal
     * distances compare as 0.
     */
    override fun compare(a: BeeJob, b: BeeJob): Int =
        level.worldDistanceSqr(a.centerPos, from).compareTo(level.worldDistanceSqr(b.centerPos, from))
}
