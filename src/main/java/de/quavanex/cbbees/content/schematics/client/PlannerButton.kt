/*
 * A text button drawn with the planner button textures, sized from the PLANNER_BUTTON texture,
 * whose press runs the supplied callback.
 */
package de.quavanex.cbbees.content.schematics.client

import de.quavanex.cbbees.icons.AllCCRGuiTextures

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.AbstractButton
import net.minecraft.client.gui.narration.NarrationElementOutput
import net.minecraft.network.chat.Component
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class PlannerButton(x: Int, y: Int, message: Component, private val action: () -> Unit
    ) : AbstractButton(x, y, AllCCRGuiTextures.PLANNER_BUTTON.width, AllCCRGuiTextures.PLANNER_BUTTON.height, message) {

    override fun onPress() = action.invoke()

    override fun renderWidget(graphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        // The disabled check comes first, so an inactive button never shows the hover texture even
        // under the cursor.
        val texture = when {
            !active -> AllCCRGuiTextures.PLANNER_BUTTON_DISABLED
            isHovered -> AllCCRGuiTextures.PLANNER_BUTTON_HOVER
            else -> AllCCRGuiTextures.PLANNER_BUTTON
        }
        texture.render(graphics, x, y)

        val font = Minecraft.getInstance().font
        // Centers the label vertically assuming 8-pixel-tall text, so a height of 20 gives y + 6.
        // Labels on disabled buttons are drawn grey instead of white.
        graphics.drawCenteredString(font, message, x + width / 2, y + (height - 8) / 2,
            if (active) 0xFFFFFF else 0xA0A0A0)
    }

    override fun updateWidgetNarration(output: NarrationElementOutput) = defaultButtonNarrationText(output)
}
