package de.quavanex.cbbees.compat.sable

import dev.ryanhcode.sable.companion.SableCompanion
import dev.ryanhcode.sable.companion.math.Pose3dc
import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import org.joml.Quaterniond
import org.joml.Vector3d
import java.util.UUID

/**
 * Sub-level queries backed by Sable's public companion. Only used once [SableCompat]
 * confirms Sable is present.
 */
object CompanionSubLevels : SubLevelProvider {
    private val companion: SableCompanion get() = SableCompanion.INSTANCE

    override fun subLevelId(level: Level, pos: BlockPos): UUID? =
        companion.getContaining(level, pos)?.uniqueId

    override fun toWorld(level: Level, pos: Vec3): Vec3 =
        companion.projectOutOfSubLevel(level, pos)

    override fun worldDistanceSqr(level: Level, a: Vec3, b: Vec3): Double =
        companion.distanceSquaredWithSubLevels(level, a, b)

    /**
     * Reads the render pose of the sub-level at [pos] for [partialTick], or null when [pos]
     * is on no sub-level. Client only.
     */
    fun clientFrame(pos: BlockPos, partialTick: Float): SubLevelFrame? {
        val container = companion.getContainingClient(pos) ?: return null
        return frameOf(container.uniqueId, container.renderPose(partialTick))
    }

    private fun frameOf(id: UUID, pose: Pose3dc): SubLevelFrame =
        SubLevelFrame(
            id,
            Vector3d(pose.position()),
            Quaterniond(pose.orientation()),
            Vector3d(pose.rotationPoint()),
            Vector3d(pose.scale()),
        )
}
