package de.quavanex.cbbees.compat.sable

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

/** [FlightSpace] backed by Sable sub-levels: positions are sub-level-local block positions, and
 * crossing a sub-level boundary switches between a world-aligned leg and a sub-level-local leg. */
object SubLevelFlightSpace : FlightSpace {

    override fun crossings(level: Level, positions: List<BlockPos>): Set<Int> {
        val ids = positions.map { CompanionSubLevels.subLevelId(level, it) }
        return (1 until ids.size).filter { ids[it - 1] != ids[it] }.map { it - 1 }.toSet()
    }

    override fun pose(from: BlockPos, to: BlockPos, t: Double, offset: Vec3, partialTick: Float): FlightPose {
        val start = Vec3.atCenterOf(from)
        val end = Vec3.atCenterOf(to)
        val fromFrame = CompanionSubLevels.clientFrame(from, partialTick)
        val toFrame = if (to == from) fromFrame else CompanionSubLevels.clientFrame(to, partialTick)
        // Same sub-level (or both world-aligned): fly the local leg and project the bee through that
        // sub-level's transform, so it rides along. A null frame projects to itself (world).
        if (fromFrame?.id == toFrame?.id) {
            val local = start.lerp(end, t).add(offset)
            return FlightPose(fromFrame?.project(local) ?: local, fromFrame?.rotation)
        }
        // Crossing a sub-level boundary: project each endpoint through its own frame and fly the
        // world-space leg between them.
        val worldStart = fromFrame?.project(start) ?: start
        val worldEnd = toFrame?.project(end) ?: end
        return FlightPose(worldStart.lerp(worldEnd, t).add(offset), null)
    }

    override fun heading(from: BlockPos, to: BlockPos): Vec3 {
        val start = Vec3.atCenterOf(from)
        val end = Vec3.atCenterOf(to)
        val fromFrame = CompanionSubLevels.clientFrame(from, 1f)
        val toFrame = CompanionSubLevels.clientFrame(to, 1f)
        if (fromFrame?.id == toFrame?.id) return end.subtract(start)
        return (toFrame?.project(end) ?: end).subtract(fromFrame?.project(start) ?: start)
    }
}
