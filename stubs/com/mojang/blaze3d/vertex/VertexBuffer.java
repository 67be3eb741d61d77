// Stand-in for Mojang's VertexBuffer: a mesh on the GPU; nothing is drawn here.
package com.mojang.blaze3d.vertex;

public class VertexBuffer implements AutoCloseable {
    public enum Usage { STATIC }

    public VertexBuffer(Usage usage) {}

    public void bind() {}

    public static void unbind() {}

    public void upload(MeshData mesh) {}

    public void uploadIndexBuffer(ByteBufferBuilder.Result indices) {}

    public void draw() {}

    @Override
    public void close() {}
}
