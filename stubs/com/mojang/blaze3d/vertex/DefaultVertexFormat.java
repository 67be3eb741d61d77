// Stand-in for Mojang's DefaultVertexFormat: the vertex layouts; BLOCK is position, colour, two UVs and normal.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    private DefaultVertexFormat() {}

    public static final VertexFormat BLOCK = new VertexFormat(32);
}
