// Stand-in for Refined Storage's Blocks: its blocks the mod and its tests use, registered as refinedstorage:<id>.
package com.refinedmods.refinedstorage.common.content;

import com.refinedmods.refinedstorage.common.controller.ControllerBlock;
import com.refinedmods.refinedstorage.common.controller.ControllerBlockEntity;
import com.refinedmods.refinedstorage.common.grid.GridBlock;
import com.refinedmods.refinedstorage.common.importer.ImporterBlock;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    private Blocks() {}

    public static final ImporterBlock IMPORTER = block("importer", new ImporterBlock(Properties.of().strength(1.5f)));
    public static final GridBlock GRID = block("grid", new GridBlock(Properties.of().strength(1.5f)));
    public static final ControllerBlock CONTROLLER = block("controller", new ControllerBlock(Properties.of().strength(1.5f)));
    public static final BlockEntityType<ControllerBlockEntity> CONTROLLER_TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            "refinedstorage:controller", new BlockEntityType<>(ControllerBlockEntity::new, Set.of(CONTROLLER)));

    /**
     * Registers each block as soon as this class loads; Refined Storage registers through
     * NeoForge's deferred registration instead.
     */
    private static <T extends Block> T block(String id, T block) { return Registry.register(BuiltInRegistries.BLOCK, "refinedstorage:" + id, block); }
}
