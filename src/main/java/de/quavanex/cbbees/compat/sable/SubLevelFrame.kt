package de.quavanex.cbbees.compat.sable

import com.mojang.blaze3d.vertex.PoseStack

import java.util.UUID

import net.minecraft.world.phys.Vec3

import org.joml.Quaterniond
import org.joml.Quaternionf
import org.joml.Vector3d

/** What we need to project a local point of a Sable sub-level into the rendered (world) frame: its
 * world position, orientation quaternion, rotation point and scale. */
class SubLevelFrame(
    val id: UUID,
    private val position: Vector3d,
    private val orientation: Quaterniond,
    private val rotationPoint: Vector3d,
    private val scale: Vector3d,
) {

    val rotation: Quaternionf get() = Quaternionf(orientation)

    /** The forward transform of [applyTo]: a sub-level-local point into the world frame. */
    fun project(local: Vec3): Vec3 {
        val world = orientation.transform(
            Vector3d(local.x, local.y, local.z).sub(rotationPoint).mul(scale)
        ).add(position)
        return Vec3(world.x, world.y, world.z)
    }

    /** The inverse of [project]: a world-frame point, back into the sub-level's local space. */
    fun unproject(world: Vec3): Vec3 {
        val local = orientation.transformInverse(Vector3d(world.x, world.y, world.z).sub(position)).div(scale).add(rotationPoint)
        return Vec3(local.x, local.y, local.z)
    }

    /**
     * Folds this sub-level's render transform onto [poseStack], relative to [camera], and returns the
     * point the model is rotated about.
     */
    fun applyTo(poseStack: PoseStack, camera: Vec3): Vec3 {
        poseStack.translate(position.x - camera.x, position.y - camera.y, position.z - camera.z)
        poseStack.mulPose(rotation)
        poseStack.scale(scale.x.toFloat(), scale.y.toFloat(), scale.z.toFloat())
        return Vec3(rotationPoint.x, rotationPoint.y, rotationPoint.z)
    }
}
