/*
 * Builds and draws the build-mode picker shown while a construct prompt is open. ConstructPrompt
 * calls open() when the prompt opens, which selects the mode used last. cycle() moves the
 * selection through a fixed ring of four entries, and selected() is read on confirm. update() is
 * called each tick to ease the description panel in, and render() draws the bar from the shared
 * selection and yOffset state.
 */
package de.quavanex.cbbees.content.schematics.client

import com.mojang.blaze3d.systems.RenderSystem
import com.simibubi.create.foundation.gui.AllGuiTextures
import com.simibubi.create.foundation.gui.AllIcons
import de.quavanex.cbbees.content.schematics.BuildMode
import de.quavanex.cbbees.content.schematics.BuildModes
import de.quavanex.cbbees.icons.AllCCRIcons
import de.quavanex.cbbees.util.ClientSide
import kotlin.jvm.JvmStatic
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component

/**
 * Mode picker bar shown while the [ConstructPrompt] is open; selects what happens to the blocks
 * in the way of the build.
 */
@ClientSide
object BuildModeBar {
    /**
     * Height of the bar in GUI pixels; it also adds to the bar width, as padding for the
     * background.
     */
    private const val HEIGHT = 30

    private const val IN_THE_WAY_COLOR = 0xFFAA33

    /**
     * Order matters: selection is an index into this list, and cycle and render lay the entries
     * out by that index. The back entry has no mode, so choosing it cancels instead of building.
     */
    private val entries =
        listOf(
            Entry("back", AllCCRIcons.BACK, 0xCCDDFF, mode = null),
            Entry("replace", AllCCRIcons.REPLACE, 0x88FF88, BuildModes.REPLACE),
            Entry("keep", AllCCRIcons.KEEP, 0x88CCFF, BuildModes.KEEP),
            Entry("clear", AllCCRIcons.CLEAR, 0xFFAA88, BuildModes.CLEAR),
        )

    /**
     * Starts as REPLACE and is only set from an entry's non-null mode, so open() can always find
     * it in entries.
     */
    private var lastMode: BuildMode = BuildModes.REPLACE

    /**
     * Index into entries; 1 is the replace entry.
     */
    private var selection = 1

    /**
     * Ranges from 0 towards 10; render lifts the bar by this amount and derives the panel alpha
     * from it.
     */
    private var yOffset = 0f

    /** Slides the tooltip in while the prompt is open and resets it otherwise. */
    @JvmStatic
    fun update() {
        // Closes 10% of the gap each tick: 0, 1, 1.9, 2.71, so it nears 10 but never reaches it.
        yOffset = if (ConstructPrompt.isOpen) yOffset + (10 - yOffset) * .1f else 0f
    }

    @JvmStatic
    fun cycle(direction: Int) {
        val last = entries.size - 1
        // Adding entries.size - 1 modulo the size steps back one with wrap-around, e.g. from 0
        // with direction 1 it goes (0 + 3) % 4 = 3; a negative direction steps forward.
        selection = (selection + (if (direction < 0) 1 else last)) % entries.size
    }

    /** Null while the back entry is selected. */
    fun selected(): BuildMode? =
        entries[selection].mode?.also {
            // Side effect: the chosen mode is remembered for the next open(), but choosing back
            // leaves the old one in place.
            lastMode = it
        }

    @JvmStatic
    fun open() {
        selection = entries.indexOfFirst { it.mode == lastMode }
        // Restarts the slide-in so the description fades in again.
        yOffset = 0f
    }

    @JvmStatic
    fun render(graphics: GuiGraphics) {
        val mc = Minecraft.getInstance()
        val font = mc.font
        // With four entries this is 4 * 50 + 30 = 230; each entry is 50 wide.
        val width = entries.size * 50 + HEIGHT
        // The background is drawn from x - 15, so this +15 keeps the whole bar centred on the
        // screen.
        val x = (graphics.guiWidth() - width) / 2 + 15
        var y = graphics.guiHeight() - HEIGHT - 75

        val ms = graphics.pose()
        ms.pushPose()
        // Lifts everything up by the slide offset; the depth of 100 draws the bar in front of
        // things drawn at lower depth.
        ms.translate(0f, -yOffset, 100f)

        val background = AllGuiTextures.HUD_BACKGROUND
        RenderSystem.enableBlend()
        RenderSystem.setShaderColor(1f, 1f, 1f, .875f)
        graphics.blit(
            background.location,
            x - 15,
            y,
            background.startX.toFloat(),
            background.startY.toFloat(),
            width,
            HEIGHT,
            background.width,
            background.height,
        )

        // Maps yOffset into 0..1; the panel only shows past 0.25, which is the third update after
        // opening.
        val alpha = yOffset / 10
        if (alpha > .25f) {
            // Puts the alpha into the top byte of the ARGB text colour so the text fades with the
            // panel.
            val color = (alpha * 255).toInt() shl 24
            val title = entries[selection].key
            RenderSystem.setShaderColor(.7f, .7f, .8f, alpha)
            graphics.blit(
                background.location,
                x - 15,
                y + HEIGHT + 3,
                background.startX.toFloat(),
                background.startY.toFloat(),
                width,
                40,
                background.width,
                background.height,
            )
            // The shader colour is global state, so it is reset here to keep the tint off the
            // text.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
            graphics.drawString(
                font,
                Component.translatable("gui.cbbees.build_mode.$title"),
                x - 10,
                y + HEIGHT + 8,
                0xEEEEEE or color,
                false,
            )
            graphics.drawWordWrap(
                font,
                Component.translatable("gui.cbbees.build_mode.$title.desc"),
                x - 10,
                y + HEIGHT + 20,
                width - 10,
                0xCCDDFF or color,
            )
        }
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
        graphics.drawCenteredString(
            font,
            Component.translatable("gui.cbbees.build_mode.hint"),
            graphics.guiWidth() / 2,
            y - 10,
            0xCCDDFF,
        )
        graphics.drawCenteredString(
            font,
            Component.translatable("gui.cbbees.build_mode.in_the_way", ConstructPrompt.blocksInTheWay),
            graphics.guiWidth() / 2,
            y - 22,
            IN_THE_WAY_COLOR,
        )

        entries.forEachIndexed { i, entry ->
            ms.pushPose()
            var a = .6f
            if (i == selection) {
                // Pushed inside this entry's own pose, so only the selected entry rises and shows
                // its label.
                ms.translate(0f, -10f, 0f)
                graphics.drawCenteredString(
                    font,
                    Component.translatable("gui.cbbees.build_mode.${entry.key}"),
                    x + 24 + i * 50,
                    y + HEIGHT - 2,
                    entry.color,
                )
                a = 1f
            }

            RenderSystem.enableBlend()
            // Draws a black copy one pixel lower before the real icon, as a drop shadow;
            // unselected icons use alpha 0.6.
            RenderSystem.setShaderColor(0f, 0f, 0f, a)
            entry.icon.render(graphics, x + 16 + i * 50, y + 12)
            RenderSystem.setShaderColor(1f, 1f, 1f, a)
            entry.icon.render(graphics, x + 16 + i * 50, y + 11)

            ms.popPose()
        }

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
        // Resets colour and blend and pops the outer pose, so later HUD rendering is not tinted.
        RenderSystem.disableBlend()
        ms.popPose()
    }

    private class Entry(
        val key: String,
        val icon: AllIcons,
        val color: Int,
        val mode: BuildMode?,
    )
}
