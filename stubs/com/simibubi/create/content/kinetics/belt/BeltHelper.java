// Stand-in for Create's BeltHelper: finds belt segments in a level.
package com.simibubi.create.content.kinetics.belt;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public final class BeltHelper {
    private BeltHelper() {}

    /** The belt block entity at [pos], or null when there is no belt segment there. */
    public static BeltBlockEntity getSegmentBE(LevelAccessor level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof BeltBlockEntity be ? be : null;
    }
}
