// Stand-in for NeoForge's net.neoforged.neoforge.fluids.capability.IFluidHandler: something with fluid tanks to fill and drain.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;

public interface IFluidHandler {
    int getTanks();

    FluidStack getFluidInTank(int tank);

    int getTankCapacity(int tank);

    boolean isFluidValid(int tank, FluidStack stack);

    /** Puts up to [resource] in; returns the amount that went (or would go) in. */
    int fill(FluidStack resource, FluidAction action);

    /** Takes out up to [resource] of that fluid; returns what came (or would come) out. */
    FluidStack drain(FluidStack resource, FluidAction action);

    /** Takes out up to [maxDrain] of whatever fluid is held; returns what came (or would come) out. */
    FluidStack drain(int maxDrain, FluidAction action);

    /** Whether a fill or drain happens or is only tried. */
    enum FluidAction {
        EXECUTE, SIMULATE;

        public boolean execute() { return this == EXECUTE; }

        public boolean simulate() { return this == SIMULATE; }
    }
}
