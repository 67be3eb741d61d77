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

    /** The bucket of this fluid, the item `<fluid>_bucket`, or air when there is none. */
    public net.minecraft.world.item.Item getBucket() {
        var id = net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(this);
        if (id == null) return net.minecraft.world.item.Items.AIR;
        var bucket = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(id.getNamespace(), id.getPath() + "_bucket");
        return net.minecraft.core.registries.BuiltInRegistries.ITEM.getOptional(bucket).orElse(net.minecraft.world.item.Items.AIR);
    }

    public boolean isSame(Fluid other) { return other == this; }

    @Override
    public String toString() {
        var id = net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
