package de.quavanex.cbbees.compat.sable

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.core.BlockPos
import net.minecraft.world.phys.Vec3
import java.util.function.Consumer

/**
 * Places each hop's stroke in the frame of the place its anchor sits on.
 */
interface RenderSpace {

    /**
     * Places [poseStack] for [anchor]'s frame and calls [render] with the camera-relative
     * offset to draw at.
     */
    fun draw(
        poseStack: PoseStack,
        anchor: BlockPos,
        camera: Vec3,
        partialTick: Float,
        render: Consumer<Vec3>,
    )

    /** [world] in [anchor]'s local frame, or [world] unchanged where the anchor is on no sub-level. */
    fun toLocal(anchor: BlockPos, world: Vec3, partialTick: Float): Vec3
}
