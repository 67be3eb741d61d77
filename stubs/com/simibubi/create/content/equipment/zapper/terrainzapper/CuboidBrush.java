// Stand-in for Create's CuboidBrush: a box of width x height x length centred on the target.
package com.simibubi.create.content.equipment.zapper.terrainzapper;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;

public class CuboidBrush extends Brush {
    @Override
    public List<BlockPos> getIncludedPositions() {
        List<BlockPos> out = new ArrayList<>();
        for (int x = -(param0 - 1) / 2; x <= param0 / 2; x++)
            for (int y = -(param1 - 1) / 2; y <= param1 / 2; y++)
                for (int z = -(param2 - 1) / 2; z <= param2 / 2; z++)
                    out.add(new BlockPos(x, y, z));
        return out;
    }
}
