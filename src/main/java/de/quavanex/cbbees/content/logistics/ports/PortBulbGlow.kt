package de.quavanex.cbbees.content.logistics.ports

import com.mojang.blaze3d.vertex.PoseStack
import de.quavanex.cbbees.util.ClientSide
import dev.engine_room.flywheel.lib.model.baked.PartialModel
import dev.engine_room.flywheel.lib.transform.TransformStack
import net.createmod.catnip.render.CachedBuffers
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock
import net.minecraft.world.level.block.state.BlockState

/** The glow drawn over a port's bulb while it is busy or crafting. */
@ClientSide
object PortBulbGlow {
    fun busyGlow(state: BlockState): Boolean = state.getValue(PortBlock.PORT_STATE) == PortState.BUSY

    /**
     * Draws [glow] scaled by [size] / 16 around the bulb, and [bulb] in place of the port's own bulb,
     * turned like the port's model.
     */
    fun render(
        state: BlockState,
        level: Level?,
        ms: PoseStack,
        buffer: MultiBufferSource,
        glow: PartialModel,
        size: Float,
        bulb: PartialModel? = null,
    ) {
        val facing = state.getValue(FaceAttachedHorizontalDirectionalBlock.FACING)
        val face = state.getValue(FaceAttachedHorizontalDirectionalBlock.FACE)
        for ((model, scale) in listOfNotNull(bulb?.let { it to 1f }, glow to size / 16f)) {
            ms.pushPose()
            ms.translate(0.5, 0.5, 0.5)
            TransformStack.of(ms)
                .rotateYDegrees(-facing.toYRot())
                .rotateXDegrees(PortBlock.modelRotationX(face).toFloat())
            ms.scale(scale, scale, scale)
            ms.translate(-0.5, -0.5, -0.5)
            CachedBuffers.partialFacing(model, state, facing).renderInto(ms, buffer.getBuffer(RenderType.translucent()))
            ms.popPose()
        }
    }
}
