// Stand-in for Create's AllBlocks: Create's blocks the mod uses, registered under the "create" namespace.
package com.simibubi.create;

import com.simibubi.create.content.fluids.tank.FluidTankBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;
import com.simibubi.create.content.logistics.crate.CreativeCrateBlock;
import com.tterrag.registrate.util.entry.BlockEntry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class AllBlocks {
    private AllBlocks() {}

    public static final BlockEntry<ShaftBlock> SHAFT =
            register("shaft", new ShaftBlock(Properties.of().strength(0.8f).requiresCorrectToolForDrops()), true);
    /** The belt has no item of its own: it is laid with {@link AllItems#BELT_CONNECTOR}. */
    public static final BlockEntry<BeltBlock> BELT =
            register("belt", new BeltBlock(Properties.of().strength(0.8f)), false);
    /**
     * Here the tunnels, funnel, analog lever, casing and clipboard are plain Blocks, whereas
     * Create gives each of them its own block class.
     */
    public static final BlockEntry<Block> ANDESITE_TUNNEL =
            register("andesite_tunnel", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops()), true);
    public static final BlockEntry<Block> BRASS_TUNNEL =
            register("brass_tunnel", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops()), true);
    public static final BlockEntry<Block> ANDESITE_FUNNEL =
            register("andesite_funnel", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops()), true);

    public static final BlockEntry<Block> ANALOG_LEVER =
            register("analog_lever", new Block(Properties.of().strength(0.5f)), true);

    public static final BlockEntry<FluidTankBlock> FLUID_TANK =
            register("fluid_tank", new FluidTankBlock(Properties.of().strength(1.5f)), true);
    public static final BlockEntry<CreativeCrateBlock> CREATIVE_CRATE =
            register("creative_crate", new CreativeCrateBlock(Properties.of().strength(2.0f)), true);

    public static final BlockEntry<Block> ANDESITE_CASING = register("andesite_casing", new Block(Properties.of().strength(2.0f)), true);
    public static final BlockEntry<Block> CLIPBOARD = register("clipboard", new Block(Properties.of().strength(0.5f)), true);

    /**
     * Create registers its blocks through Registrate; this stub puts each block, and its BlockItem
     * when withItem is set, straight into the built-in registries.
     */
    private static <T extends Block> BlockEntry<T> register(String path, T block, boolean withItem) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("create", path);
        Registry.register(BuiltInRegistries.BLOCK, id, block);
        if (withItem) Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, new Item.Properties()));
        return new BlockEntry<>(() -> block);
    }
}
