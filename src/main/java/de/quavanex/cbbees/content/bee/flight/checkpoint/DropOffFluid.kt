/*
 * A checkpoint action that fills the bee's carried fluid into a dock and keeps whatever did not
 * fit.
 */
package de.quavanex.cbbees.content.bee.flight.checkpoint

import de.quavanex.cbbees.content.bee.flight.CheckpointAction
import de.quavanex.cbbees.content.bee.server.ServerBeeData
import de.quavanex.cbbees.content.domain.logistics.DockPort
import net.minecraft.server.level.ServerLevel

/** Fills the fluid the bee carries into the tank behind [dock]. */
class DropOffFluid(private val dock: DockPort) : CheckpointAction {
    override fun onArrival(bee: ServerBeeData, level: ServerLevel, gameTime: Long): Boolean {
        // fillFluid is given a copy. The bee keeps the unfilled amount: 1000 carried with 600
        // filled leaves 400. The action returns true either way, so the bee moves on.
        val filled = dock.fillFluid(bee.carriedFluid.copy())
        bee.carriedFluid = bee.carriedFluid.copyWithAmount(bee.carriedFluid.amount - filled)
        return true
    }
}
