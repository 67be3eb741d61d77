// Stand-in for NeoForge's net.neoforged.neoforge.fluids.FluidUtil: helpers that move fluids between handlers and the level.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class FluidUtil {
    private FluidUtil() {}

    /**
     * Places [resource] as a source block at [pos], taking it out of [source]. Nothing happens unless the source holds
     * all of [resource], the fluid has a block form and the block at [pos] can be replaced. The sound a player would
     * hear is not played. Returns whether the fluid was placed.
     */
    public static boolean tryPlaceFluid(Player player, Level level, InteractionHand hand, BlockPos pos,
                                        IFluidHandler source, FluidStack resource) {
        if (level == null || pos == null || source == null || resource == null || resource.isEmpty()) return false;
        BlockState fluidBlock = resource.getFluid().defaultFluidState().createLegacyBlock();
        if (fluidBlock.isAir()) return false;
        if (!level.getBlockState(pos).canBeReplaced()) return false;
        FluidStack simulated = source.drain(resource, IFluidHandler.FluidAction.SIMULATE);
        if (simulated.getAmount() < resource.getAmount()) return false;
        if (!level.setBlock(pos, fluidBlock, Block.UPDATE_ALL)) return false;
        source.drain(resource, IFluidHandler.FluidAction.EXECUTE);
        return true;
    }
}
