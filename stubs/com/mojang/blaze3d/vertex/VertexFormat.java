// Stand-in for Mojang's VertexFormat: the layout of a vertex.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final int vertexSize;

    public VertexFormat(int vertexSize) { this.vertexSize = vertexSize; }

    public int getVertexSize() { return vertexSize; }

    public enum Mode { QUADS }
}
