// Stand-in for Create's SphereBrush: every block whose centre lies within the radius (plus half a block) of the target.
package com.simibubi.create.content.equipment.zapper.terrainzapper;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;

public class SphereBrush extends Brush {
    @Override
    public List<BlockPos> getIncludedPositions() {
        List<BlockPos> out = new ArrayList<>();
        double reach = param0 + 0.5;
        for (int x = -param0; x <= param0; x++)
            for (int y = -param0; y <= param0; y++)
                for (int z = -param0; z <= param0; z++)
                    if (x * x + y * y + z * z < reach * reach) out.add(new BlockPos(x, y, z));
        return out;
    }
}
