// Stand-in for Catnip's SuperByteBuffer: a model's vertices ready to be transformed and drawn; drawing does nothing.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class SuperByteBuffer {
    public SuperByteBuffer() {}

    public SuperByteBuffer translate(net.minecraft.core.Vec3i offset) { return this; }

    /** Draws the buffer with [poseStack]'s transform into [consumer]. */
    public void renderInto(PoseStack poseStack, VertexConsumer consumer) {}
}
