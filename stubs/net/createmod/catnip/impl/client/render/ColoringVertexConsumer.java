// Stand-in for Catnip's ColoringVertexConsumer: tints the vertices passed on to [delegate]; nothing is drawn here.
package net.createmod.catnip.impl.client.render;

import com.mojang.blaze3d.vertex.VertexConsumer;

public class ColoringVertexConsumer implements VertexConsumer {
    public ColoringVertexConsumer(VertexConsumer delegate, float red, float green, float blue, float alpha) {}
}
