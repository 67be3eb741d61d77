// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids: the vanilla fluids.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;

/**
 * Only empty, water and lava; Minecraft also has flowing variants.
 */
public final class Fluids {
    private Fluids() {}

    public static final Fluid EMPTY = Registry.register(BuiltInRegistries.FLUID, "empty", new Fluid(null));
    public static final Fluid WATER = Registry.register(BuiltInRegistries.FLUID, "water", new Fluid(() -> Blocks.WATER));
    public static final Fluid LAVA = Registry.register(BuiltInRegistries.FLUID, "lava", new Fluid(() -> Blocks.LAVA));
}
