// Stand-in for Minecraft's Heightmap: the highest blocks of each column, by what counts as a block.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    /**
     * Minecraft has more types, such as WORLD_SURFACE.
     */
    public enum Types { MOTION_BLOCKING }
}
