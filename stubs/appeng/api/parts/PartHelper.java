// Stand-in for AE2's PartHelper: puts parts on cable buses.
package appeng.api.parts;

import appeng.blockentity.networking.CableBusBlockEntity;
import appeng.core.definitions.AEBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class PartHelper {
    private PartHelper() {}

    /** Puts [item]'s part on [side] (the centre for null) of the cable bus at [pos], making one there if needed. */
    public static <T extends IPart> T setPart(Level level, BlockPos pos, Direction side, Player player, IPartItem<T> item) {
        if (!(level.getBlockEntity(pos) instanceof CableBusBlockEntity)) level.setBlockAndUpdate(pos, AEBlocks.CABLE_BUS.block().defaultBlockState());
        T part = item.createPart();
        ((CableBusBlockEntity) level.getBlockEntity(pos)).getCableBus().setPart(side, part);
        return part;
    }

    public static IPartHost getPartHost(Level level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof IPartHost host ? host : null;
    }
}
