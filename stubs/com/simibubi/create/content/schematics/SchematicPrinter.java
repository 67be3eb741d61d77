// Stand-in for Create's SchematicPrinter: walks the blocks of the schematic an item holds, placed where its item data
// says, position by position, and hands each to the caller to print.
package com.simibubi.create.content.schematics;

import com.simibubi.create.AllDataComponents;
import java.util.ArrayList;
import java.util.List;
import net.createmod.catnip.levelWrappers.SchematicLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class SchematicPrinter {
    @FunctionalInterface
    public interface BlockTargetHandler {
        void handle(BlockPos target, BlockState state, BlockEntity blockEntity);
    }

    @FunctionalInterface
    public interface EntityTargetHandler {
        void handle(BlockPos target, Entity entity);
    }

    private SchematicLevel schematic;
    private final List<BlockPos> positions = new ArrayList<>();
    private int index = -1;
    private boolean errored;

    /** Places the schematic, as the item's anchor, rotation and mirror say, in a detached level to print from. */
    public void loadSchematic(ItemStack blueprint, Level level, boolean processNBT) {
        StructureTemplate template = SchematicItem.loadSchematic(level, blueprint);
        schematic = new SchematicLevel(level);
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setRotation(blueprint.getOrDefault(AllDataComponents.SCHEMATIC_ROTATION, Rotation.NONE))
                .setMirror(blueprint.getOrDefault(AllDataComponents.SCHEMATIC_MIRROR, Mirror.NONE));
        BlockPos anchor = blueprint.getOrDefault(AllDataComponents.SCHEMATIC_ANCHOR, BlockPos.ZERO);
        errored = !template.placeInWorld(schematic, anchor, anchor, settings, level.random, Block.UPDATE_CLIENTS);
        positions.clear();
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.ZERO, new BlockPos(template.getSize()).offset(-1, -1, -1)))
            positions.add(StructureTemplate.calculateRelativePosition(settings, pos).offset(anchor));
        index = -1;
    }

    public boolean isLoaded() { return schematic != null; }

    public boolean isErrored() { return errored; }

    /** Moves on to the next position; false when all were walked. */
    public boolean advanceCurrentPos() { return ++index < positions.size(); }

    /** Whether the current position needs printing: the level holds something else there. */
    public boolean shouldPlaceCurrent(Level level) {
        BlockPos pos = positions.get(index);
        return !level.isOutsideBuildHeight(pos) && !level.getBlockState(pos).equals(schematic.getBlockState(pos));
    }

    public void handleCurrentTarget(BlockTargetHandler blocks, EntityTargetHandler entities) {
        BlockPos pos = positions.get(index);
        blocks.handle(pos, schematic.getBlockState(pos), schematic.getBlockEntity(pos));
    }
}
