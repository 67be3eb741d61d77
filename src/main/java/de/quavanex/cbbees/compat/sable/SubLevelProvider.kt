package de.quavanex.cbbees.compat.sable

import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

/**
 * Abstraction for resolving geometric sub-levels (e.g. Sable ships).
 */
interface SubLevelProvider {
    /**
     * Returns the unique [UUID] of the sub-level that the block at [pos] is part of,
     * or null if it is in the standard world grid.
     */
    fun subLevelId(level: Level, pos: BlockPos): UUID?

    /**
     * Transforms a local sub-level position into a global world-space position.
     */
    fun toWorld(level: Level, pos: Vec3): Vec3

    /**
     * Calculates the squared world-space distance between [a] and [b],
     * taking into account whether either position is located on a sub-level.
     */
    fun worldDistanceSqr(level: Level, a: Vec3, b: Vec3): Double
}
