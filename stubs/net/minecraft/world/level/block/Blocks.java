// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the vanilla blocks the mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

/**
 * Several blocks that Minecraft gives their own classes, such as the torch, flowers, grass, glass
 * and structure void, are plain Block here, so they lack that behaviour, such as needing support.
 */
public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().strength(2.0f).requiresCorrectToolForDrops()));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5f)));
    public static final Block SAND = register("sand", new FallingBlock(Properties.of().strength(0.5f)));
    public static final Block GRAVEL = register("gravel", new FallingBlock(Properties.of().strength(0.6f)));
    public static final Block GLASS = register("glass", new Block(Properties.of().strength(0.3f)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().strength(2.0f)));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().strength(50.0f).requiresCorrectToolForDrops()));
    public static final Block SHORT_GRASS = register("short_grass", new Block(Properties.of().instabreak().replaceable().noCollission()));
    public static final Block DANDELION = register("dandelion", new Block(Properties.of().instabreak().noCollission()));
    public static final Block POPPY = register("poppy", new Block(Properties.of().instabreak().noCollission()));
    public static final Block TORCH = register("torch", new Block(Properties.of().instabreak().noCollission()));
    public static final Block OAK_SLAB = register("oak_slab", new SlabBlock(Properties.of().strength(2.0f)));
    public static final Block STRUCTURE_VOID = register("structure_void", new Block(Properties.of().replaceable().noCollission()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().strength(100f).replaceable()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().strength(100f).replaceable()));

    public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(Properties.of().strength(5.0f)));
    public static final Block HOPPER = register("hopper", new HopperBlock(Properties.of().strength(3.0f)));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5f)));

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }
}
