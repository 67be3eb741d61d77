/*
 * A checkpoint action that drains the fluid reserved for this bee from a dock into the bee, or
 * gives the task back with retry when the drain fails.
 */
package de.quavanex.cbbees.content.bee.flight.checkpoint

import de.quavanex.cbbees.content.bee.flight.CheckpointAction
import de.quavanex.cbbees.content.bee.server.ServerBeeData
import de.quavanex.cbbees.content.domain.logistics.DockPort
import net.minecraft.server.level.ServerLevel
import net.neoforged.neoforge.fluids.FluidStack

/** Drains [fluid] from the tank behind [dock] into the bee. */
class PickUpFluid(private val dock: DockPort, private val fluid: FluidStack) : CheckpointAction {
    override fun onArrival(bee: ServerBeeData, level: ServerLevel, gameTime: Long): Boolean {
        // The reservation is released before the drain, so it is freed whether or not the drain
        // succeeds.
        dock.releaseReservation(bee.id)
        if (!dock.drainFluid(fluid)) {
            bee.abandonTask(level, gameTime, useRetry = true)
            return true
        }
        // The carried fluid is replaced, not added to, by a copy of the requested fluid.
        bee.carriedFluid = fluid.copy()
        return true
    }
}
