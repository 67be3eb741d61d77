package de.quavanex.cbbees.compat.sable

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

/**
 * The no-Sable default. Flies a straight line between the port centres, never crosses
 * between frames, and gives no rotation.
 */
object FlatFlightSpace : FlightSpace {
    override fun crossings(level: Level, positions: List<BlockPos>): Set<Int> = emptySet()

    override fun pose(from: BlockPos, to: BlockPos, t: Double, offset: Vec3, partialTick: Float): FlightPose {
        val position = Vec3.atCenterOf(from).lerp(Vec3.atCenterOf(to), t).add(offset)
        return FlightPose(position, rotation = null)
    }

    override fun heading(from: BlockPos, to: BlockPos): Vec3 =
        Vec3.atCenterOf(to).subtract(Vec3.atCenterOf(from))
}
