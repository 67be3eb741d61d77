package de.quavanex.cbbees.content.schematics.client

import com.mojang.blaze3d.vertex.PoseStack
import net.createmod.catnip.levelWrappers.SchematicLevel
import net.createmod.catnip.render.CachedBuffers
import net.createmod.catnip.render.SuperByteBuffer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.core.BlockPos
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn

/**
 * Draws the blocks of a [SchematicLevel] as a ghost: each block's model is baked once ([prebuildGeometry], or on
 * the first frame) and drawn under the pose, skipping the layers above `maxLayer`. [translucent] draws it
 * see-through; [includeFloor] and [preview] are style hints that this build's blank render host draws no differently.
 */
@OnlyIn(Dist.CLIENT)
class GhostSchematicRenderer(
    private val level: SchematicLevel,
    private val translucent: Boolean = false,
    val includeFloor: Boolean = false,
    val preview: Boolean = false,
) {
    private var geometry: List<Pair<BlockPos, SuperByteBuffer>>? = null

    /** Bakes the blocks now rather than on the first frame. */
    fun prebuildGeometry() {
        geometry = level.allPositions.filter { !level.getBlockState(it).isAir }
            .map { it to CachedBuffers.block(level.getBlockState(it)) }
    }

    /** Draws the blocks of the layers up to [maxLayer] (a y inside the level) into [buffer] under [ms]. */
    fun render(ms: PoseStack, buffer: MultiBufferSource, maxLayer: Int = Int.MAX_VALUE) {
        if (geometry == null) prebuildGeometry()
        val consumer = buffer.getBuffer(if (translucent) RenderType.translucent() else RenderType.solid())
        for ((pos, block) in geometry!!) {
            if (pos.y > maxLayer) continue
            ms.pushPose()
            ms.translate(pos.x.toDouble(), pos.y.toDouble(), pos.z.toDouble())
            block.renderInto(ms, consumer)
            ms.popPose()
        }
    }
}
