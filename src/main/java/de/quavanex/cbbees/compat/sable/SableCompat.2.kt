package de.quavanex.cbbees.compat.sable

import java.util.UUID

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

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
