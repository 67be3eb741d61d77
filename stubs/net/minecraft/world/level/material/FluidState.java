// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState: the fluid in one block.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid fluid;
    private final int amount;
    private final boolean source;

    public FluidState(Fluid fluid, int amount, boolean source) {
        this.fluid = fluid;
        this.amount = amount;
        this.source = source;
    }

    public Fluid getType() { return fluid; }

    public boolean isEmpty() { return fluid == Fluids.EMPTY; }

    public boolean isSource() { return source && !isEmpty(); }

    public int getAmount() { return isEmpty() ? 0 : amount; }

    public boolean is(Fluid other) { return fluid == other; }

    /** The block state that holds this fluid: the liquid block, or air for no fluid. */
    public BlockState createLegacyBlock() { return fluid.legacyBlock().defaultBlockState(); }

    @Override
    public String toString() { return "FluidState{" + fluid + "}"; }
}
