// Stand-in for Create's AllDataComponents: the item data of Create's zappers and schematics that the mod reads and writes.
package com.simibubi.create;

import com.simibubi.create.content.equipment.zapper.PlacementPatterns;
import com.simibubi.create.content.equipment.zapper.terrainzapper.PlacementOptions;
import com.simibubi.create.content.equipment.zapper.terrainzapper.TerrainTools;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

public final class AllDataComponents {
    private AllDataComponents() {}

    public static final DataComponentType<TerrainTools> SHAPER_TOOL = type();
    public static final DataComponentType<PlacementOptions> SHAPER_PLACEMENT_OPTIONS = type();
    /** The block a zapper places, and the data of its block entity. */
    public static final DataComponentType<BlockState> SHAPER_BLOCK_USED = type();
    public static final DataComponentType<CompoundTag> SHAPER_BLOCK_DATA = type();
    public static final DataComponentType<PlacementPatterns> PLACEMENT_PATTERN = type();

    /** A schematic's file (in its owner's uploads), its owner, and where and how it is placed. */
    public static final DataComponentType<String> SCHEMATIC_FILE = type();
    public static final DataComponentType<String> SCHEMATIC_OWNER = type();
    public static final DataComponentType<Boolean> SCHEMATIC_DEPLOYED = type();
    public static final DataComponentType<BlockPos> SCHEMATIC_ANCHOR = type();
    public static final DataComponentType<Rotation> SCHEMATIC_ROTATION = type();
    public static final DataComponentType<Mirror> SCHEMATIC_MIRROR = type();
    public static final DataComponentType<Vec3i> SCHEMATIC_BOUNDS = type();

    /** What is written on a clipboard, a line each. */
    public static final DataComponentType<java.util.List<String>> CLIPBOARD_PAGES = type();

    private static <T> DataComponentType<T> type() { return DataComponentType.<T>builder().build(); }
}
