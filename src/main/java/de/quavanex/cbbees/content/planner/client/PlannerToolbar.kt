/*
 * Drives and draws a tool-selection bar for a list of planner tools. Holding the tool menu key
 * focuses the bar, and scrolling while focused cycles the selection. Each update call eases a
 * vertical offset that slides the bar up and fades in a panel with the tool's name, description
 * and hints. Handlers return true when they consume input, and reset clears focus and offset at
 * once.
 */
package de.quavanex.cbbees.content.planner.client

import com.mojang.blaze3d.systems.RenderSystem
import com.simibubi.create.AllKeys
import com.simibubi.create.foundation.gui.AllGuiTextures
import com.simibubi.create.foundation.utility.CreateLang
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import org.lwjgl.glfw.GLFW
import kotlin.math.max

class PlannerToolbar<T : PlannerTool>(private val tools: List<T>) {
    private var focused = false
    private var selection = 0
    private var yOffset = 0f

    val selected: T
        get() = tools[selection]

    /**
     * Any action other than release, key repeat included, keeps focus; false means the key is not
     * the tool menu key.
     */
    fun onToolMenuKey(key: Int, action: Int): Boolean {
        if (!AllKeys.TOOL_MENU.doesModifierAndCodeMatch(key)) return false
        focused = action != GLFW.GLFW_RELEASE
        return true
    }

    fun onScroll(delta: Double): Boolean {
        if (!focused) return false
        // Negative delta moves right and positive moves left, with mod wrapping: with 3 tools,
        // selection 0 scrolled up gives -1 mod 3 = 2.
        selection = (selection + (if (delta < 0) 1 else -1)).mod(tools.size)
        return true
    }

    fun update() {
        // The offset eases toward 10 while focused (0, 1, 1.9, ...) and decays by 10% per call
        // toward 0 otherwise.
        yOffset = if (focused) yOffset + (10 - yOffset) * 0.1f else yOffset * 0.9f
    }

    fun reset() {
        focused = false
        yOffset = 0f
    }

    fun render(graphics: GuiGraphics, hints: List<Component>) {
        val font = Minecraft.getInstance().font
        val w = max(tools.size * 50 + 30, 220)
        val h = 30
        val x = (graphics.guiWidth() - w) / 2 + 15
        val iconsX = graphics.guiWidth() / 2 - (tools.size - 1) * 25 - 24
        val y = graphics.guiHeight() - h - 75
        val gray = AllGuiTextures.HUD_BACKGROUND

        val pose = graphics.pose()
        pose.pushPose()
        pose.translate(0f, -yOffset, if (focused) 100f else 0f)
        RenderSystem.enableBlend()
        RenderSystem.setShaderColor(1f, 1f, 1f, if (focused) 0.875f else 0.5f)
        graphics.blit(gray.location, x - 15, y, gray.startX.toFloat(), gray.startY.toFloat(), w, h, gray.width, gray.height)

        // The offset scaled to 0..1; the info panel shows only once the bar has risen past 2.5.
        val tooltipAlpha = yOffset / 10
        if (tooltipAlpha > 0.25f) {
            // Alpha goes into the top byte and is added to each RGB line color.
            val alpha = (tooltipAlpha * 255).toInt() shl 24
            RenderSystem.setShaderColor(.7f, .7f, .8f, tooltipAlpha)
            graphics.blit(gray.location, x - 15, y + 33, gray.startX.toFloat(), gray.startY.toFloat(), w, h + 22, gray.width, gray.height)
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f)

            val components = listOf(selected.name, selected.description) + hints
            // At most four lines fit: name, description and two hints.
            components.take(LINE_COLORS.size).forEachIndexed { index, line ->
                graphics.drawString(font, line, x - 10, y + 38 + index * 11, LINE_COLORS[index] + alpha, false)
            }
        }

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
        val prompt = if (focused) CreateLang.translateDirect("gui.toolmenu.cycle")
        else CreateLang.translateDirect("gui.toolmenu.focusKey", AllKeys.TOOL_MENU.boundKey)
        graphics.drawCenteredString(font, prompt, graphics.guiWidth() / 2, y - 10, 0xCCDDFF)

        tools.forEachIndexed { index, tool ->
            pose.pushPose()
            var alpha = if (focused) 1f else .2f
            // The selected tool is lifted, labelled and drawn fully opaque.
            if (index == selection) {
                pose.translate(0f, -10f, 0f)
                graphics.drawCenteredString(font, tool.name, iconsX + index * 50 + 24, y + 28, tool.color)
                alpha = 1f
            }
            // A black copy one pixel lower acts as a shadow under the white icon.
            RenderSystem.setShaderColor(0f, 0f, 0f, alpha)
            tool.icon.render(graphics, iconsX + index * 50 + 16, y + 12)
            RenderSystem.setShaderColor(1f, 1f, 1f, alpha)
            tool.icon.render(graphics, iconsX + index * 50 + 16, y + 11)
            pose.popPose()
        }

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
        RenderSystem.disableBlend()
        pose.popPose()
    }

    private companion object {
        val LINE_COLORS = listOf(0xEEEEEE, 0xCCDDFF, 0xCCDDFF, 0xCCCCDD)
    }
}
