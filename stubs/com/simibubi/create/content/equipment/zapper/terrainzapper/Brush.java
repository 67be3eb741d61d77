// Stand-in for Create's terrain zapper Brush: a set of offsets around the target, sized by up to three parameters.
package com.simibubi.create.content.equipment.zapper.terrainzapper;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;

public abstract class Brush {
    protected int param0;
    protected int param1;
    protected int param2;

    public void set(int param0, int param1, int param2) {
        this.param0 = param0;
        this.param1 = param1;
        this.param2 = param2;
    }

    /** The offsets the brush covers around its centre. */
    public abstract List<BlockPos> getIncludedPositions();

    /** Adds the world positions the brush covers when aimed at [targetFace] of [targetPos]. */
    public void addToGlobalPositions(LevelAccessor level, BlockPos targetPos, Direction targetFace,
                                     List<BlockPos> affectedPositions, TerrainTools usedTool) {
        for (BlockPos offset : getIncludedPositions()) affectedPositions.add(targetPos.offset(offset));
    }
}
