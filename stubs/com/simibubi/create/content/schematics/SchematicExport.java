// Stand-in for Create's SchematicExport: saves the blocks of a box, but air, as a schematic (.nbt) file.
package com.simibubi.create.content.schematics;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class SchematicExport {
    private SchematicExport() {}

    /** The file written, the box's lowest corner and its size. */
    public record SchematicExportResult(Path file, BlockPos origin, BlockPos bounds) {}

    /** Saves the box between [first] and [second] as [dir]/[name]; null when it can't be written, or exists and [overwrite] is off. */
    public static SchematicExportResult saveSchematic(Path dir, String name, boolean overwrite, Level level, BlockPos first, BlockPos second) {
        BoundingBox box = BoundingBox.fromCorners(first, second);
        BlockPos origin = new BlockPos(box.minX(), box.minY(), box.minZ());
        BlockPos bounds = new BlockPos(box.getXSpan(), box.getYSpan(), box.getZSpan());
        StructureTemplate template = new StructureTemplate();
        template.fillFromWorld(level, origin, bounds, true, Blocks.AIR);
        Path file = dir.resolve(name);
        // An existing file gives null here; Create's picks the first free name instead.
        if (!overwrite && Files.exists(file)) return null;
        try {
            Files.createDirectories(dir);
            NbtIo.writeCompressed(template.save(new CompoundTag()), file);
        } catch (IOException e) {
            return null;
        }
        return new SchematicExportResult(file, origin, bounds);
    }
}
