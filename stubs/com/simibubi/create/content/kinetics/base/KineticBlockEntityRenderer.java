// Stand-in for Create's KineticBlockEntityRenderer: draws a kinetic block entity's rotating model (drawing is a no-op here).
package com.simibubi.create.content.kinetics.base;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntityRenderer<T extends KineticBlockEntity> extends SafeBlockEntityRenderer<T> {
    public KineticBlockEntityRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    protected void renderSafe(T be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        // Create's renderer turns the model by the block entity's speed and applies the block's
        // light. This one draws it unturned, into the translucent buffer, ignoring light and
        // overlay.
        getRotatedModel(be, be.getBlockState()).renderInto(ms, buffer.getBuffer(RenderType.translucent()));
    }

    protected SuperByteBuffer getRotatedModel(T be, BlockState state) { return new SuperByteBuffer(); }
}
