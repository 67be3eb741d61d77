// Stand-in for Create's AllDataComponents: the item data of Create's zappers that the mod reads and writes.
package com.simibubi.create;

import com.simibubi.create.content.equipment.zapper.PlacementPatterns;
import com.simibubi.create.content.equipment.zapper.terrainzapper.PlacementOptions;
import com.simibubi.create.content.equipment.zapper.terrainzapper.TerrainTools;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public final class AllDataComponents {
    private AllDataComponents() {}

    public static final DataComponentType<TerrainTools> SHAPER_TOOL = type();
    public static final DataComponentType<PlacementOptions> SHAPER_PLACEMENT_OPTIONS = type();
    /** The block a zapper places, and the data of its block entity. */
    public static final DataComponentType<BlockState> SHAPER_BLOCK_USED = type();
    public static final DataComponentType<CompoundTag> SHAPER_BLOCK_DATA = type();
    public static final DataComponentType<PlacementPatterns> PLACEMENT_PATTERN = type();

    private static <T> DataComponentType<T> type() { return DataComponentType.<T>builder().build(); }
}
