// Stand-in for NeoForge's net.neoforged.neoforge.fluids.BaseFlowingFluid: a modded fluid, as its source or flowing form.
package net.neoforged.neoforge.fluids;

import java.util.function.Supplier;
import net.minecraft.world.level.material.Fluid;

/**
 * Takes a source supplier, not NeoForge's Properties, so lacks bucket and block.
 */
public abstract class BaseFlowingFluid extends Fluid {
    private final Supplier<? extends Fluid> source;

    protected BaseFlowingFluid(Supplier<? extends Fluid> source) {
        super(null);
        this.source = source;
    }

    public Fluid getSource() { return source.get(); }

    public static class Flowing extends BaseFlowingFluid {
        public Flowing(Supplier<? extends Fluid> source) {
            super(source);
        }
    }

    public static class Source extends BaseFlowingFluid {
        public Source() {
            super(null);
        }

        @Override
        public Fluid getSource() { return this; }
    }
}
