// Stand-in for Create's SchematicItem: reads the schematic an item names (Create's SCHEMATIC_FILE and SCHEMATIC_OWNER)
// from the client's schematics folder, or on the server from the owner's uploads.
package com.simibubi.create.content.schematics;

import com.simibubi.create.AllDataComponents;
import com.simibubi.create.foundation.utility.CreatePaths;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class SchematicItem {
    private SchematicItem() {}

    /** The schematic, or an empty template when the item names none or its file can't be read. */
    public static StructureTemplate loadSchematic(Level level, ItemStack blueprint) {
        StructureTemplate template = new StructureTemplate();
        String owner = blueprint.get(AllDataComponents.SCHEMATIC_OWNER);
        String file = blueprint.get(AllDataComponents.SCHEMATIC_FILE);
        if (owner == null || file == null) return template;
        Path dir = level.isClientSide ? CreatePaths.SCHEMATICS_DIR : CreatePaths.UPLOADED_SCHEMATICS_DIR.resolve(owner);
        Path path = dir.resolve(file).normalize();
        if (!path.startsWith(dir) || !Files.isRegularFile(path)) return template;
        try {
            template.load(level.holderLookup(Registries.BLOCK), NbtIo.readCompressed(path, NbtAccounter.create(0x20000000L)));
        } catch (IOException e) {
            return new StructureTemplate();
        }
        return template;
    }
}
