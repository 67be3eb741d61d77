// Stand-in for Create's SchematicTransformation: where the held schematic is placed, and how it is turned and mirrored.
package com.simibubi.create.content.schematics.client;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;

public class SchematicTransformation {
    BlockPos anchor = BlockPos.ZERO;
    Rotation rotation = Rotation.NONE;
    Mirror mirror = Mirror.NONE;

    public BlockPos getAnchor() { return anchor; }

    public StructurePlaceSettings toSettings() { return new StructurePlaceSettings().setRotation(rotation).setMirror(mirror); }
}
