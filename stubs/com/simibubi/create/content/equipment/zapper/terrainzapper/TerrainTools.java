// Stand-in for Create's TerrainTools: what a terrain zapper does with the positions of its brush.
package com.simibubi.create.content.equipment.zapper.terrainzapper;

import com.simibubi.create.foundation.gui.AllIcons;
import net.minecraft.world.level.block.state.BlockState;

public enum TerrainTools {
    Fill(AllIcons.I_FILL), Place(AllIcons.I_PLACE), Replace(AllIcons.I_REPLACE), Clear(AllIcons.I_CLEAR),
    Overlay(AllIcons.I_OVERLAY), Flatten(AllIcons.I_FLATTEN);

    public final AllIcons icon;
    /** The tool's part of its lang keys. */
    public final String translationKey = name().toLowerCase(java.util.Locale.ROOT);

    TerrainTools(AllIcons icon) { this.icon = icon; }

    /** True where a block may be placed without removing anything solid (air, fluids, grass). */
    public static boolean isReplaceable(BlockState state) {
        return state.canBeReplaced();
    }
}
