/*
 * Describes a fluid port with pickup and drop-off checks, draining and filling, and per-bee fluid
 * reservations inherited from Reservable.
 */
package de.quavanex.cbbees.content.domain.logistics

import net.neoforged.neoforge.fluids.FluidStack
import java.util.UUID

interface DockPort : NetworkPort, Reservable<FluidStack> {
    fun isValidForPickup(): Boolean
    fun isValidForDropOff(): Boolean
    fun testFilter(fluid: FluidStack): Boolean = true
    fun hasFluid(fluid: FluidStack): Boolean
    /**
     * The default ignores reservations and excludeBeeId, so it answers exactly as hasFluid does.
     */
    fun hasAvailableFluid(fluid: FluidStack, excludeBeeId: UUID? = null): Boolean = hasFluid(fluid)
    fun drainFluid(fluid: FluidStack): Boolean
    fun canFill(fluid: FluidStack): Boolean
    fun fillFluid(fluid: FluidStack): Int
}
