// Stand-in for Catnip's DefaultSuperRenderTypeBuffer: the shared buffer source for world-space drawing outside block
// entity renderers; its buffers take nothing and draw() draws nothing.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public final class DefaultSuperRenderTypeBuffer implements MultiBufferSource {
    private static final DefaultSuperRenderTypeBuffer INSTANCE = new DefaultSuperRenderTypeBuffer();
    private static final VertexConsumer NOWHERE = new VertexConsumer() {};

    private DefaultSuperRenderTypeBuffer() {}

    public static DefaultSuperRenderTypeBuffer getInstance() { return INSTANCE; }

    @Override
    public VertexConsumer getBuffer(RenderType renderType) { return NOWHERE; }

    /** Draws what was buffered. */
    public void draw() {}
}
