// Stand-in for Mojang's MeshData: a built mesh; nothing is drawn here.
package com.mojang.blaze3d.vertex;

public class MeshData implements AutoCloseable {
    public SortState sortQuads(ByteBufferBuilder bytes, VertexSorting sorting) { return null; }

    @Override
    public void close() {}

    /** The quads' centres, to order them again. */
    public static class SortState {
        public ByteBufferBuilder.Result buildSortedIndexBuffer(ByteBufferBuilder bytes, VertexSorting sorting) { return null; }
    }
}
