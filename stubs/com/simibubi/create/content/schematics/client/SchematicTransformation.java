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

    /** [world] in the schematic's own space: relative to the anchor, the turn and the mirror undone. */
    public net.minecraft.world.phys.Vec3 toLocalSpace(net.minecraft.world.phys.Vec3 world) {
        double x = world.x - anchor.getX(), z = world.z - anchor.getZ(), turnedX = x;
        switch (rotation) {
            case CLOCKWISE_90 -> { x = z; z = -turnedX; }
            case CLOCKWISE_180 -> { x = -x; z = -z; }
            case COUNTERCLOCKWISE_90 -> { x = -z; z = turnedX; }
            default -> {}
        }
        if (mirror == Mirror.LEFT_RIGHT) z = -z;
        if (mirror == Mirror.FRONT_BACK) x = -x;
        return new net.minecraft.world.phys.Vec3(x, world.y - anchor.getY(), z);
    }

    public StructurePlaceSettings toSettings() { return new StructurePlaceSettings().setRotation(rotation).setMirror(mirror); }
}
