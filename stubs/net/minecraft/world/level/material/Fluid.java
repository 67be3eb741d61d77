// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid: a kind of fluid.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Fluid {
    private final Supplier<Block> block;
    private final FluidState defaultState;

    public Fluid(Supplier<Block> block) {
        this.block = block;
        this.defaultState = new FluidState(this, 8, true);
    }

    public FluidState defaultFluidState() { return defaultState; }

    /** The block that stands for this fluid in the level (air for no fluid). */
    public Block legacyBlock() { return block == null ? Blocks.AIR : block.get(); }

    public boolean isSame(Fluid other) { return other == this; }

    @Override
    public String toString() {
        var id = net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
