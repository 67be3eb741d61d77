// Stand-in for Mojang's BufferBuilder: takes vertices for a mesh; nothing is drawn here, so it keeps none and builds no mesh.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    public BufferBuilder(ByteBufferBuilder bytes, VertexFormat.Mode mode, VertexFormat format) {}

    /** The mesh of the vertices taken, or null when there are none. */
    public MeshData build() { return null; }
}
