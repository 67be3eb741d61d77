/*
 * Places a source of the requested fluid at one position, drawing it from the fluid the bee worker
 * carries and writing the leftover back to the worker. Undoing it restores the block snapshot
 * recorded beforehand, and save and load round-trip the position and fluid through the X, Y, Z and
 * Fluid keys of an NBT tag.
 */
package de.quavanex.cbbees.content.domain.action.impl

import de.quavanex.cbbees.content.bee.server.BeeWorker
import de.quavanex.cbbees.content.domain.action.BeeAction
import de.quavanex.cbbees.content.domain.history.BlockSnapshot
import de.quavanex.cbbees.content.upgrades.BeeContext
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.InteractionHand
import net.minecraft.world.level.Level
import net.neoforged.neoforge.fluids.FluidStack
import net.neoforged.neoforge.fluids.FluidUtil
import net.neoforged.neoforge.fluids.capability.templates.FluidTank

/**
 * represents placing a fluid
 */
class PlaceFluidAction(
    override val pos: BlockPos,
    val fluid: FluidStack
) : BeeAction
{
    override fun execute(level: Level, worker: BeeWorker, context: BeeContext): Boolean
    {
        val currentFluid = level.getFluidState(pos)

        // An existing source of the same fluid counts as success, so nothing is taken from the
        // worker.
        if (currentFluid.isSource && currentFluid.type.isSame(fluid.fluid))
            return true

        val carriedFluid = worker.carriedFluid

        // The carried fluid must match in type and components and hold at least the requested
        // amount; for example, 500 carried fails a request for 1000.
        if (!FluidStack.isSameFluidSameComponents(carriedFluid, fluid) || carriedFluid.amount < fluid.amount)
        {
            return false
        }

        // A temporary tank with room for 1000 gives FluidUtil something to drain from, and
        // whatever it keeps afterwards becomes the worker's carried fluid.
        val workerTank = FluidTank(1000)
        workerTank.setFluid(carriedFluid.copy())

        if (!FluidUtil.tryPlaceFluid(null, level, InteractionHand.MAIN_HAND, pos, workerTank, fluid))
        {
            return false
        }

        worker.carriedFluid = workerTank.fluid
        return true
    }

    override fun inversion(pos: BlockPos, before: BlockSnapshot): BeeAction
    {
        return before.restoreAt(pos)
    }

    fun save(registries: HolderLookup.Provider): CompoundTag
    {
        return CompoundTag().apply {
            putInt("X", pos.x)
            putInt("Y", pos.y)
            putInt("Z", pos.z)
            put("Fluid", fluid.save(registries))
        }
    }

    companion object {
        fun load(tag: CompoundTag, registries: HolderLookup.Provider): PlaceFluidAction {
            val pos = BlockPos(tag.getInt("X"), tag.getInt("Y"), tag.getInt("Z"))
            // parseOptional is used so that an empty Fluid tag is accepted.
            val fluidStack = FluidStack.parseOptional(registries, tag.getCompound("Fluid"))

            return PlaceFluidAction(pos, fluidStack)
        }
    }
}
