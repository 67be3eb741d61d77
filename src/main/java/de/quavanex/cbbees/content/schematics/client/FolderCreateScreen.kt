/*
 * Shows a client-side dialog where the player types a folder name that is joined to the parent
 * folder, normalized, and passed to SchematicGroupManager.createFolder on confirm. Each edit
 * reruns updateConfirmButton through the field's responder, which keeps the confirm button and the
 * Enter key inactive while the result names the parent itself or an existing group path.
 */
package de.quavanex.cbbees.content.schematics.client

import net.minecraft.client.gui.components.EditBox
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn
import org.lwjgl.glfw.GLFW

/** Dialog for creating a new schematic folder under [parentFolder]. */
@OnlyIn(Dist.CLIENT)
class FolderCreateScreen(
    private val parentFolder: String,
    parentScreen: Screen? = null
) : PlannerDialog(Component.translatable("gui.cbbees.folder_create.title"), WIDTH, 80, parentScreen) {
    private lateinit var nameField: EditBox
    private lateinit var confirmButton: PlannerButton

    /**
     * Recomputed on every read from the field's current text; parent "a" with name "b" gives
     * normalize("a/b").
     */
    private val path: String
        get() = SchematicGroupManager.normalize("$parentFolder/${nameField.value}")

    override fun init() {
        super.init()

        // Keeps typed text when init runs again; on the first call the field is uninitialized, so
        // it starts empty.
        val prev = if (::nameField.isInitialized) nameField.value else ""
        nameField = addInput(left + 10, top + 26, WIDTH - 20, Component.translatable("gui.cbbees.folder_create.field"))
        nameField.maxLength = 200
        nameField.hint = Component.translatable("gui.cbbees.folder_create.hint")
        nameField.value = prev
        // The responder is attached after the value is set, so restoring the text does not call
        // updateConfirmButton before confirmButton is assigned.
        nameField.setResponder { updateConfirmButton() }
        setInitialFocus(nameField)

        confirmButton = addDialogButtons(Component.translatable("gui.cbbees.folder_create.confirm"), ::create)

        // The responder fires only on edits, so the initial state is checked here.
        updateConfirmButton()
    }

    private fun updateConfirmButton() {
        confirmButton.active =
            path != SchematicGroupManager.normalize(parentFolder) && path !in SchematicGroupManager.allGroupPaths
    }

    internal fun create() {
        SchematicGroupManager.createFolder(path)
        onClose()
    }

    override fun keyPressed(keyCode: Int, scanCode: Int, modifiers: Int): Boolean = when (keyCode) {
        GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> {
            // Enter is consumed even when inactive, so it never reaches the superclass handler.
            if (confirmButton.active) create()
            true
        }

        else -> super.keyPressed(keyCode, scanCode, modifiers)
    }

    companion object {
        private const val WIDTH = 220
    }
}
