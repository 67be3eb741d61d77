/*
 * An icon-only button sized to its glyph texture. It draws a background that depends on the
 * button's state, then the glyph at the same origin. It shows its component as a hover tooltip and
 * runs the supplied callback when pressed.
 */
package de.quavanex.cbbees.content.schematics.client

import de.quavanex.cbbees.icons.AllCCRGuiTextures

import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.AbstractButton
import net.minecraft.client.gui.components.Tooltip
import net.minecraft.client.gui.narration.NarrationElementOutput
import net.minecraft.network.chat.Component
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class PlannerIconButton(x: Int, y: Int,private val glyph: AllCCRGuiTextures, tooltip: Component, private val action: () -> Unit
    ) : AbstractButton(x, y, glyph.width, glyph.height, tooltip) {

    init {
        setTooltip(Tooltip.create(tooltip))
    }

    override fun onPress() = action.invoke()

    override fun renderWidget(graphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        // As in PlannerButton, the disabled state takes precedence over hover. The glyph is drawn
        // on top, unchanged, in every state.
        val background = when {
            !active -> AllCCRGuiTextures.PLANNER_ICON_BUTTON_DISABLED
            isHovered -> AllCCRGuiTextures.PLANNER_ICON_BUTTON_HOVER
            else -> AllCCRGuiTextures.PLANNER_ICON_BUTTON
        }
        background.render(graphics, x, y)
        glyph.render(graphics, x, y)
    }

    override fun updateWidgetNarration(output: NarrationElementOutput) = defaultButtonNarrationText(output)
}
