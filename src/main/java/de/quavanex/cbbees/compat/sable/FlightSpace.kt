package de.quavanex.cbbees.compat.sable

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

/**
 * Turns a hop's two ports into world-space flight geometry. Implemented without and with
 * Sable.
 */
interface FlightSpace {

    /**
     * The index of every step in [positions] where consecutive hops change which frame they
     * sit in, so the renderer can split its curve there. Empty when the whole path is in
     * one frame.
     */
    fun crossings(level: Level, positions: List<BlockPos>): Set<Int>

    /**
     * The bee's pose after travelling [t] of the way from [from] to [to], with the world-space
     * [offset] added.
     */
    fun pose(from: BlockPos, to: BlockPos, t: Double, offset: Vec3, partialTick: Float): FlightPose

    /** World direction of travel from [from] to [to]. */
    fun heading(from: BlockPos, to: BlockPos): Vec3
}
