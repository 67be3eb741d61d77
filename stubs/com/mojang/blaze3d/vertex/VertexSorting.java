// Stand-in for Mojang's VertexSorting: the order quads are drawn in; nothing is drawn here.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexSorting {
    /**
     * Ignores [origin] in this stub; Minecraft's sorts quads by their distance from it.
     */
    static VertexSorting byDistance(Vector3f origin) { return new VertexSorting() {}; }
}
