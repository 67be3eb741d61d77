package de.quavanex.cbbees.content.schematics.client

import com.simibubi.create.CreateClient
import com.simibubi.create.foundation.utility.CreatePaths

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.icons.AllCCRGuiTextures

import java.nio.file.Files

import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn

/**
 * Styled confirmation dialog shown before deleting schematics and schematic folders.
 *
 * This is a [PlannerDialog] so it follows the planner's visual language. On confirm, the schematic
 * files are deleted, the affected folders are removed and the schematic list is refreshed.
 */
@OnlyIn(Dist.CLIENT)
class SchematicDeleteScreen(
    private val looseFiles: List<String>,
    private val folders: List<String> = emptyList(),
    parentScreen: Screen? = null,
) : PlannerDialog(
    Component.translatable("gui.cbbees.schematic_delete.title"),
    WIDTH,
    96,
    parentScreen,
) {

    // Every schematic file (relative path incl. ".nbt") this dialog deletes. Folder membership is
    // read live from the manager so a folder's files are deleted along with it.
    private val filenames = (looseFiles + folders.flatMap { SchematicGroupManager.filesIn(it) })
        .distinct()

    override fun init() {
        super.init()
        addDialogButtons(Component.translatable("gui.cbbees.schematic_delete.confirm")) {
            doDelete()
        }
    }

    private fun doDelete() {
        filenames.forEach { filename ->
            try {
                Files.deleteIfExists(CreatePaths.SCHEMATICS_DIR.resolve(filename))
                SchematicGroupManager.removeGroup(filename)
            } catch (e: Exception) {
                CreateBuzzyBeez.LOGGER.error("Failed to delete schematic $filename", e)
            }
        }
        folders.forEach { SchematicGroupManager.deleteFolder(it) }
        // Re-pull the schematic file list.
        CreateClient.SCHEMATIC_SENDER.refresh()
        onClose()
    }

    override fun render(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        super.render(guiGraphics, mouseX, mouseY, partialTick)

        val warningX = left + 10
        val warningY = top + 26
        AllCCRGuiTextures.DIALOG_WARNING.render(guiGraphics, warningX, warningY)

        val textX = warningX + 22
        val textWidth = 178

        val message = when {
            folders.size == 1 && looseFiles.isEmpty() -> Component.translatable(
                "gui.cbbees.schematic_delete.message_folder",
                folders.single().substringAfterLast('/'),
                filenames.size,
            )
            folders.isNotEmpty() -> Component.translatable(
                "gui.cbbees.schematic_delete.message_mixed",
                folders.size,
                filenames.size,
            )
            filenames.size == 1 -> Component.translatable(
                "gui.cbbees.schematic_delete.message",
                filenames.single().removeSuffix(".nbt"),
            )
            else -> Component.translatable("gui.cbbees.schematic_delete.message_many", filenames.size)
        }

        val messageLines = font.split(message, textWidth)
        val hintLines = font.split(Component.translatable("gui.cbbees.schematic_delete.hint"), textWidth)

        var y = top + 24
        for (line in messageLines) {
            guiGraphics.drawString(font, line, textX, y, 0xFF5555)
            y += 10
        }
        for (line in hintLines) {
            guiGraphics.drawString(font, line, textX, y, 0xAAAAAA)
            y += 10
        }
    }

    companion object {
        private const val WIDTH = 220
    }
}
