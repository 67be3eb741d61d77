// Stand-in for Catnip's Iterate: small iteration helpers.
package net.createmod.catnip.data;

import java.util.List;
import net.minecraft.core.BlockPos;

public final class Iterate {
    private Iterate() {}

    public static List<BlockPos> hereAndBelow(BlockPos pos) { return List.of(pos, pos.below()); }
}
