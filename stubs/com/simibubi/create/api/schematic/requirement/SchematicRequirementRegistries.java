// Stand-in for Create's SchematicRequirementRegistries: what building a block of a schematic takes, by block.
package com.simibubi.create.api.schematic.requirement;

import com.simibubi.create.api.registry.SimpleRegistry;
import com.simibubi.create.content.schematics.requirement.ItemRequirement;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class SchematicRequirementRegistries {
    private SchematicRequirementRegistries() {}

    public static final SimpleRegistry<Block, BlockRequirement> BLOCKS = new SimpleRegistry<>();

    @FunctionalInterface
    public interface BlockRequirement {
        ItemRequirement getRequiredItems(BlockState state, BlockEntity blockEntity);
    }
}
