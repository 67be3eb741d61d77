package de.quavanex.cbbees.compat.sable

import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

object SableCompat {
    private const val COMPANION_CLASS = "dev.ryanhcode.sable.companion.SableCompanion"

    /**
     * True when Sable's public companion API class is present.
     */
    val isLoaded: Boolean = isPresent(COMPANION_CLASS)

    /** The provider call sites use; routes to Sable or to the identity no-op. */
    val provider: SubLevelProvider = if (isLoaded) CompanionSubLevels else NoSubLevels

    /** Flight geometry: straight line without Sable, sub-level aware with it. */
    val flight: FlightSpace = if (isLoaded) SubLevelFlightSpace else FlatFlightSpace

    /** Render placement: untouched without Sable, sub-level aware with it. */
    val render: RenderSpace = if (isLoaded) SubLevelRenderSpace else FlatRenderSpace

    private fun isPresent(className: String): Boolean = runCatching {
        Class.forName(className, false, SableCompat::class.java.classLoader)
    }.isSuccess
}

/** Sub-level-aware positioning helpers for a [Level]. The id of the sub-level containing [pos], if any. */
fun Level.subLevelId(pos: BlockPos): UUID? = SableCompat.provider.subLevelId(this, pos)

/** The world-space position of [pos], accounting for sub-level transforms. */
fun Level.toWorld(pos: Vec3): Vec3 = SableCompat.provider.toWorld(this, pos)

/** The world-space position of [pos]'s center. */
fun Level.toWorld(pos: BlockPos): Vec3 = toWorld(Vec3.atCenterOf(pos))

/** The squared world-space distance between two raw level coordinates, accounting for sub-level
 * transforms. */
fun Level.worldDistanceSqr(a: Vec3, b: Vec3): Double = SableCompat.provider.worldDistanceSqr(this, a, b)

/** The squared world-space distance between two block positions. */
fun Level.worldDistanceSqr(a: BlockPos, b: BlockPos): Double =
    worldDistanceSqr(Vec3.atCenterOf(a), Vec3.atCenterOf(b))
