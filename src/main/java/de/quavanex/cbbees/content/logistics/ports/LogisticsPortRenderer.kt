/*
 * Draws a logistics port block entity by adding at most one glow model after the standard smart
 * renderer pass: the busy glow when the block state calls for it, otherwise a crafting glow while
 * the port's crafting contents are non-empty.
 */
package de.quavanex.cbbees.content.logistics.ports

import com.mojang.blaze3d.vertex.PoseStack
import com.simibubi.create.foundation.blockEntity.renderer.SmartBlockEntityRenderer

import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider

class LogisticsPortRenderer(context: BlockEntityRendererProvider.Context) : SmartBlockEntityRenderer<LogisticPortBlockEntity>(context) {
    override fun renderSafe(
        be: LogisticPortBlockEntity,
        partialTicks: Float,
        ms: PoseStack,
        buffer: MultiBufferSource,
        light: Int,
        overlay: Int,
    ) {
        // The base renderer draws its own parts first, and any glow is layered on afterwards.
        super.renderSafe(be, partialTicks, ms, buffer, light, overlay)

        val state = be.blockState

        // The busy glow takes priority, so the crafting glow is skipped even when crafting is
        // non-empty.
        if (PortBulbGlow.busyGlow(state)) {
            PortBulbGlow.render(
                state,
                be.level,
                ms,
                buffer,
                PortPartialModels.LOGISTICS_BUSY_GLOW,
                3f
            )
        } else if(!be.crafting.isEmpty()) {
            // Unlike the busy case, this call also passes a bulb model along with the glow.
            PortBulbGlow.render(
                state,
                be.level,
                ms,
                buffer,
                PortPartialModels.CRAFTING_GLOW,
                8f,
                PortPartialModels.CRAFTING_BULB
            )
        }
    }
}
