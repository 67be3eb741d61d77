package de.quavanex.cbbees.util

import net.neoforged.neoforge.fluids.FluidStack

/** A hash key for "the same fluid": equal for stacks of one fluid with the same components, whatever their amounts. */
class FluidStackKey(stack: FluidStack) {
    private val stack: FluidStack = stack.copyWithAmount(1)

    override fun equals(other: Any?): Boolean =
        other is FluidStackKey && FluidStack.isSameFluidSameComponents(stack, other.stack)

    override fun hashCode(): Int = stack.fluid.hashCode()
}
