/*
 * Base class for centered modal dialogs shown over an optional parent screen. init recomputes left
 * and top from the screen size and empties the list of input boxes. Subclasses that override init
 * must call it first, because addInput and addDialogButtons position widgets relative to left and
 * top. renderBackground draws the dim overlay, the nine-slice frame, the title and a frame around
 * each registered input. Closing the dialog returns to the parent screen.
 */
package de.quavanex.cbbees.content.schematics.client

import de.quavanex.cbbees.icons.AllCCRGuiTextures

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.EditBox
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
abstract class PlannerDialog(title: Component, private val dialogWidth: Int, private val dialogHeight: Int, private val parentScreen: Screen?
) : Screen(title) {

    /**
     * Top-left corner of the dialog, set only in init. For example, a screen width of 400 with a
     * dialogWidth of 200 gives left = 100.
     */
    protected var left = 0
        private set
    protected var top = 0
        private set

    private val inputFrames = mutableListOf<EditBox>()

    protected fun addInput(x: Int, y: Int, w: Int, narration: Component): EditBox {
        // The borderless edit box sits 3 pixels inside the frame that renderBackground draws. A
        // frame of width w at x therefore holds text from x + 3 with a width of w - 6.
        val field = EditBox(font, x + 3, y + 3, w - 6, INPUT_HEIGHT - 4, narration)
        field.setBordered(false)
        inputFrames.add(field)
        return addRenderableWidget(field)
    }

    protected fun addDialogButtons(confirm: Component, onConfirm: () -> Unit): PlannerButton {
        val buttonWidth = AllCCRGuiTextures.PLANNER_BUTTON.width
        // Both buttons sit 24 pixels above the dialog's bottom edge, placed symmetrically with an
        // 8-pixel gap around the horizontal center. The cancel button closes the dialog back to
        // the parent screen.
        val y = top + dialogHeight - 24
        val confirmButton = addRenderableWidget(PlannerButton(left + dialogWidth / 2 - buttonWidth - 4, y, confirm, onConfirm))
        addRenderableWidget(PlannerButton(left + dialogWidth / 2 + 4, y, Component.translatable("gui.cbbees.group_picker.cancel"), ::onClose))
        return confirmButton
    }

    protected fun drawDivider(guiGraphics: GuiGraphics, y: Int) {
        AllCCRGuiTextures.DIALOG_DIVIDER.renderNineSlice(
            guiGraphics, left + MARGIN, y, dialogWidth - MARGIN * 2,
            AllCCRGuiTextures.DIALOG_DIVIDER.height, 2, 0
        )
    }

    override fun init() {
        left = (width - dialogWidth) / 2
        top = (height - dialogHeight) / 2
        // Clearing the list here keeps frames from an earlier layout from being drawn again
        // whenever init runs a second time.
        inputFrames.clear()
        super.init()
    }

    override fun renderBackground(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        renderTransparentBackground(guiGraphics)
        AllCCRGuiTextures.DIALOG.renderNineSlice(
            guiGraphics, left, top, dialogWidth, dialogHeight, 4
        )
        guiGraphics.drawCenteredString(font, title, left + dialogWidth / 2, top + 8, 0xFFFFFF)
        for (it in inputFrames) {
            AllCCRGuiTextures.PLANNER_SEARCH.renderNineSlice(
                guiGraphics, it.x - 3, it.y - 3, it.width + 6, INPUT_HEIGHT, 2
            )
        }
    }

    override fun onClose() {
        // With a null parent, setScreen(null) simply closes the dialog.
        minecraft?.setScreen(parentScreen)
    }

    companion object {
        const val MARGIN = 10
        const val INPUT_HEIGHT = 14
    }
}
