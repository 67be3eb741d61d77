// Stand-in for Create's TerrainTools: what a terrain zapper does with the positions of its brush.
package com.simibubi.create.content.equipment.zapper.terrainzapper;

import net.minecraft.world.level.block.state.BlockState;

public enum TerrainTools {
    Fill, Place, Replace, Clear, Overlay, Flatten;

    /** True where a block may be placed without removing anything solid (air, fluids, grass). */
    public static boolean isReplaceable(BlockState state) {
        return state.canBeReplaced();
    }
}
