package de.quavanex.cbbees.compat.sable

import com.mojang.blaze3d.vertex.PoseStack
import java.util.function.Consumer
import net.minecraft.core.BlockPos
import net.minecraft.world.phys.Vec3

/**
 * Renders in the frame of the sub-level the anchor block sits on. When the anchor is
 * not on a sub-level, the camera offset is passed through unchanged.
 */
object SubLevelRenderSpace : RenderSpace {
    override fun draw(poseStack: PoseStack, anchor: BlockPos, camera: Vec3, partialTick: Float, render: Consumer<Vec3>) {
        val frame = CompanionSubLevels.clientFrame(anchor, partialTick)
        if (frame == null) {
            render.accept(camera)
            return
        }
        poseStack.pushPose()
        render.accept(frame.applyTo(poseStack, camera))
        poseStack.popPose()
    }

    override fun toLocal(anchor: BlockPos, world: Vec3, partialTick: Float): Vec3 {
        val frame = CompanionSubLevels.clientFrame(anchor, partialTick)
        return frame?.unproject(world) ?: world
    }
}
