// Stand-in for Create's TerrainBrushes: the Worldshaper's brush shapes.
package com.simibubi.create.content.equipment.zapper.terrainzapper;

public enum TerrainBrushes {
    Cuboid
}
