/*
 * Shows a client-side dialog that renames one schematic folder, prefilled with the folder's last
 * path segment. The typed name has slashes turned into spaces and is trimmed, so it stays a single
 * segment. It is then placed beside the folder under the same parent. Confirming through the
 * button or Enter passes only that name to SchematicGroupManager.renameFolder, and only while it
 * is non-empty and the resulting path is not already a group.
 */
package de.quavanex.cbbees.content.schematics.client

import net.minecraft.client.gui.components.EditBox
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn
import org.lwjgl.glfw.GLFW

/** Dialog for renaming an existing schematic folder. */
@OnlyIn(Dist.CLIENT)
class FolderRenameScreen(
    private val folder: String,
    parentScreen: Screen? = null
) : PlannerDialog(Component.translatable("gui.cbbees.folder_rename.title"), WIDTH, 80, parentScreen) {
    private lateinit var nameField: EditBox
    private lateinit var confirmButton: PlannerButton

    private val newName: String
        get() = nameField.value.replace('/', ' ').trim()

    private val newPath: String
        get() = SchematicGroupManager.normalize(folder.substringBeforeLast('/', "") + "/" + newName)

    override fun init() {
        super.init()

        // On the first call the field is prefilled with the folder's own name; later calls keep
        // the edited text.
        val prev = if (::nameField.isInitialized) nameField.value else folder.substringAfterLast('/')
        nameField = addInput(left + 10, top + 26, WIDTH - 20, Component.translatable("gui.cbbees.schematic_rename.field"))
        nameField.maxLength = 200
        nameField.value = prev
        nameField.setResponder { updateConfirmButton() }
        setInitialFocus(nameField)

        confirmButton = addDialogButtons(Component.translatable("gui.cbbees.schematic_rename.confirm"), ::rename)

        updateConfirmButton()
    }

    private fun updateConfirmButton() {
        confirmButton.active = newName.isNotEmpty() && newPath !in SchematicGroupManager.allGroupPaths
    }

    internal fun rename() {
        // Only the bare name is passed; the parent is taken from folder.
        SchematicGroupManager.renameFolder(folder, newName)
        onClose()
    }

    override fun keyPressed(keyCode: Int, scanCode: Int, modifiers: Int): Boolean = when (keyCode) {
        GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> {
            // Enter is consumed even when the button is inactive.
            if (confirmButton.active) rename()
            true
        }

        else -> super.keyPressed(keyCode, scanCode, modifiers)
    }

    companion object {
        private const val WIDTH = 220
    }
}
