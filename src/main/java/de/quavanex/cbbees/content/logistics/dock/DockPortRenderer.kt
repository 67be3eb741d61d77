/*
 * Client renderer for dock ports. It draws the usual smart block entity content first. When
 * PortBulbGlow.busyGlow accepts the block state, it then overlays the DOCK_BUSY_GLOW partial
 * model.
 */
package de.quavanex.cbbees.content.logistics.dock

import com.mojang.blaze3d.vertex.PoseStack
import com.simibubi.create.foundation.blockEntity.renderer.SmartBlockEntityRenderer
import de.quavanex.cbbees.content.logistics.ports.PortBulbGlow
import de.quavanex.cbbees.content.logistics.ports.PortPartialModels
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider

class DockPortRenderer(context: BlockEntityRendererProvider.Context) :
    SmartBlockEntityRenderer<DockPortBlockEntity>(context) {

    override fun renderSafe(
        be: DockPortBlockEntity,
        partialTicks: Float,
        ms: PoseStack,
        buffer: MultiBufferSource,
        light: Int,
        overlay: Int
    ) {
        super.renderSafe(be, partialTicks, ms, buffer, light, overlay)

        // The glow depends only on the block state, which is checked on every render call.
        if (PortBulbGlow.busyGlow(be.blockState))
            PortBulbGlow.render(
                be.blockState,
                be.level,
                ms,
                buffer,
                PortPartialModels.DOCK_BUSY_GLOW,
                3f
            )
    }
}
