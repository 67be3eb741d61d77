package de.quavanex.cbbees.content.schematics

import com.simibubi.create.content.schematics.SchematicExport
import com.simibubi.create.foundation.utility.CreatePaths
import java.nio.file.Path
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

object PlannerClipboard {

    private const val FOLDER = "cbbees"
    private const val NAME = "clipboard.nbt"

    /** Clipboard path relative to the player's schematics folder. */
    const val FILE = "$FOLDER/$NAME"

    /** Saves the region between the two corners as the clipboard inside the given directory. */
    fun save(schematicsDir: Path, level: Level, first: BlockPos, second: BlockPos): SchematicExport.SchematicExportResult? =
        SchematicExport.saveSchematic(schematicsDir.resolve(FOLDER), NAME, true, level, first, second)

    /** Overwrites the player's clipboard. Null if their folder would lie outside the uploads dir. */
    fun save(player: ServerPlayer, first: BlockPos, second: BlockPos): SchematicExport.SchematicExportResult? {
        val base = CreatePaths.UPLOADED_SCHEMATICS_DIR
        val dir = base.resolve(player.gameProfile.name).normalize()
        if (!dir.startsWith(base)) return null
        return save(dir, player.level(), first, second)
    }

    /** Points the planner at the clipboard, anchored at the given origin. */
    fun fill(stack: ItemStack, player: ServerPlayer, origin: BlockPos) {
        ConstructionPlannerItem.deploy(stack, FILE, player.gameProfile.name, origin, player.level())
    }
}
