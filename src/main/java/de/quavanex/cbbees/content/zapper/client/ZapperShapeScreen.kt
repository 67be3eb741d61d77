/*
 * Builds the shape-mode configuration window for a zapper item and keeps a live preview of the
 * chosen shape beside it. The selected shape, its numeric parameters, the shell and connectivity
 * flags, the tool and the placement are read from the item's data components when the screen is
 * created. They are then held in fields that the widgets write to. Picking a different shape
 * rebuilds every shape-dependent widget through initShapeWidgets, and each frame the preview and
 * caption are rendered from the same fields. When the screen closes, removed clamps the settings
 * to the shape, stores them on the stack and sends them to the server, alongside the Create
 * configuration packet.
 */
package de.quavanex.cbbees.content.zapper.client

import com.simibubi.create.content.equipment.zapper.ConfigureZapperPacket
import com.simibubi.create.content.equipment.zapper.ZapperScreen
import com.simibubi.create.content.equipment.zapper.terrainzapper.ConfigureWorldshaperPacket
import com.simibubi.create.content.equipment.zapper.terrainzapper.PlacementOptions
import com.simibubi.create.content.equipment.zapper.terrainzapper.TerrainBrushes
import com.simibubi.create.content.equipment.zapper.terrainzapper.TerrainTools
import com.simibubi.create.foundation.gui.AllGuiTextures
import com.simibubi.create.foundation.gui.AllIcons
import com.simibubi.create.foundation.gui.widget.IconButton
import com.simibubi.create.foundation.gui.widget.Indicator
import com.simibubi.create.foundation.gui.widget.Label
import com.simibubi.create.foundation.gui.widget.ScrollInput
import com.simibubi.create.foundation.gui.widget.SelectionScrollInput
import com.simibubi.create.foundation.utility.CreateLang
import de.quavanex.cbbees.content.zapper.shape.ShapeSettings
import de.quavanex.cbbees.content.zapper.shape.ZapperShape
import de.quavanex.cbbees.content.zapper.shape.ZapperShapes
import de.quavanex.cbbees.icons.AllCCRGuiTextures
import de.quavanex.cbbees.network.ConfigureZapperShapePacket
import de.quavanex.cbbees.registry.AllDataComponents
import net.createmod.catnip.lang.FontHelper
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.network.chat.CommonComponents
import net.minecraft.network.chat.Component
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import net.neoforged.neoforge.network.PacketDistributor

/**
 * Configuration screen for the zapper in shape mode, on the Schematic Zapper
 * backdrop, with a live preview panel docked to its left.
 */
class ZapperShapeScreen(zapper: ItemStack, hand: InteractionHand) :
    ZapperScreen(AllGuiTextures.TERRAINZAPPER, zapper, hand) {

    private val toolSection = CreateLang.translateDirect("gui.terrainzapper.tool")
    private val placementSection = CreateLang.translateDirect("gui.terrainzapper.placement")

    /**
     * Falls back to ShapeSettings.DEFAULT when the item has no stored shape settings, so every
     * field below starts from a defined value.
     */
    private val saved = zapper.getOrDefault(AllDataComponents.ZAPPER_SHAPE.get(), ShapeSettings.DEFAULT)

    private var shape: ZapperShape = ZapperShapes.byId(saved.shape)
    /**
     * Each of the three slots takes the saved value first, then the shape's own default for that
     * index, and finally 1. For example, with a saved list of [5] and a shape whose second
     * parameter defaults to 3, the slots become 5, 3, 1.
     */
    private val values = IntArray(MAX_PARAMS) { saved.params.getOrNull(it) ?: shape.params.getOrNull(it)?.default ?: 1 }
    private var hollow = saved.hollow
    private var open = saved.open
    private var diagonals = saved.diagonals
    private var fuzzy = saved.fuzzy
    private var tool = zapper.getOrDefault(
        com.simibubi.create.AllDataComponents.SHAPER_TOOL, TerrainTools.Fill)
    private var placement = zapper.getOrDefault(
        com.simibubi.create.AllDataComponents.SHAPER_PLACEMENT_OPTIONS, PlacementOptions.Merged)

    /**
     * Holds only the widgets that depend on the current shape, so they can be removed together
     * when the shape changes.
     */
    private val shapeWidgets = mutableListOf<AbstractWidget>()
    private val preview = ZapperShapePreview()

    init {
        fontColor = 0
        title = zapper.hoverName
    }

    override fun setWindowOffset(xOffset: Int, yOffset: Int) {
        // Shift right by half the preview panel so window and panel sit centred together.
        super.setWindowOffset(xOffset + (PREVIEW_WIDTH + PREVIEW_GAP) / 2, yOffset)
    }

    override fun init() {
        super.init()

        val shapeLabel = Label(guiLeft + 61, guiTop + 25, CommonComponents.EMPTY).withShadow()
        val shapeInput = SelectionScrollInput(guiLeft + 56, guiTop + 20, 77, 18)
            .forOptions(ZapperShapes.ALL.map { it.name })
            .titled(Component.translatable("gui.cbbees.zapper.shape"))
            .writingTo(shapeLabel)
            .calling { index ->
                shape = ZapperShapes.ALL[index]
                initShapeWidgets()
            }
        // Seeds the selector with the stored shape's index before the widgets are added, so it
        // opens on the saved choice.
        shapeInput.setState(ZapperShapes.ALL.indexOf(shape))
        addRenderableWidget(shapeLabel)
        addRenderableWidget(shapeInput)

        // Builds the parameter, shell, connectivity, tool and placement widgets for the starting
        // shape.
        initShapeWidgets()
    }

    private fun initShapeWidgets() {
        // Removes the previous shape's widgets first; without this, switching shapes would stack
        // old inputs under the new ones.
        removeWidgets(shapeWidgets)
        shapeWidgets.clear()
        val x = guiLeft
        val y = guiTop

        shape.params.forEachIndexed { index, param ->
            val label = Label(x + 65 + 20 * index, y + 45, CommonComponents.EMPTY).withShadow()
            // Parameter columns sit 20 pixels apart. The range end is one past param.max() so that
            // the maximum itself can be chosen.
            val input = ScrollInput(x + 56 + 20 * index, y + 40, 18, 18)
                .withRange(param.min, param.max() + 1)
                .writingTo(label)
                .titled(param.label.plainCopy())
                .calling { state ->
                    values[index] = state
                    // Centres the label on the column's middle at 65 + 20 * index. For index 1 and
                    // a text 12 pixels wide, the label starts at x + 79.
                    label.x = x + 65 + 20 * index - font.width(label.text) / 2
                }
            // The shared values array outlives shape switches, so a parameter index keeps its
            // number when the user moves to another shape.
            input.setState(values[index])
            // Fires the callback once so the label text and its centring are set before the first
            // frame.
            input.onChanged()
            shapeWidgets.add(label)
            shapeWidgets.add(input)
        }

        if (shape.canBeHollow) {
            shellToggle(x + 136, y + 40)
        }

        if (shape.hasConnectivityOptions) {
            toggle(x + 79, y + 79, AllIcons.I_FOLLOW_DIAGONAL,
                CreateLang.translateDirect("gui.terrainzapper.searchDiagonal"),
                diagonals) { diagonals = it }
            toggle(x + 97, y + 79, AllIcons.I_FOLLOW_MATERIAL,
                CreateLang.translateDirect("gui.terrainzapper.searchFuzzy"),
                fuzzy) { fuzzy = it }
        }

        // Fall back to the shape's first tool when it lacks the stored one.
        if (tool !in shape.tools) tool = shape.tools.first()

        // Tool buttons act as a radio group: only the button matching the current tool starts
        // green.
        val toolButtons = shape.tools.mapIndexed { id, option ->
            IconButton(x + 7 + id * 18, y + 79, option.icon).apply {
                describe(this, CreateLang.translateDirect("gui.terrainzapper.tool." + option.translationKey), toolDescription(option))
                green = option == tool
            }
        }
        toolButtons.forEachIndexed { id, button ->
            button.withCallback {
                toolButtons.forEach { it.green = false }
                button.green = true
                // Reads shape when clicked, which stays consistent because these buttons are
                // rebuilt whenever the shape changes.
                tool = shape.tools[id]
            }
        }
        shapeWidgets.addAll(toolButtons)

        if (shape.hasPlacementOptions) {
            // Offers every PlacementOptions entry, one button per entry at 18-pixel spacing, and
            // only when the shape supports placement options.
            val placementButtons = PlacementOptions.entries.mapIndexed { id, option ->
                IconButton(x + 136 + id * 18, y + 79, option.icon).apply {
                    val name = CreateLang.translateDirect("gui.terrainzapper.placement." + option.translationKey)
                    val description = Component.translatable("gui.cbbees.zapper.placement." + option.translationKey + ".desc")
                    describe(this, name, description)
                    green = option == placement
                }
            }
            placementButtons.forEachIndexed { id, button ->
                button.withCallback {
                    placementButtons.forEach { it.green = false }
                    button.green = true
                    placement = PlacementOptions.entries[id]
                }
            }
            shapeWidgets.addAll(placementButtons)
        }

        // Registers the rebuilt set in a single step after all shape-dependent widgets are
        // collected.
        addRenderableWidgets(shapeWidgets)
    }

    /** The translated description of a tool. */
    private fun toolDescription(option: TerrainTools): Component =
        Component.translatable("gui.cbbees.zapper.tool." + option.translationKey + ".desc")

    /** Sets the tooltip to the name followed by the description, cut into gray lines. */
    private fun describe(button: IconButton, name: Component, description: Component) {
        button.toolTip.clear()
        button.toolTip.add(name)
        button.toolTip.addAll(FontHelper.cutTextComponent(description, FontHelper.Palette.ALL_GRAY))
    }

    /**
     * Open takes precedence over hollow, so both flags set reads as walls; the result picks the
     * tooltip key.
     */
    private fun shellMode(): String = when {
        open -> "walls"
        hollow -> "hollow"
        else -> "solid"
    }

    /**
     * A button cycling solid, hollow and walls, with the indicator showing
     * off, on and yellow respectively.
     */
    private fun shellToggle(x: Int, y: Int) {
        val indicator = Indicator(x, y - 6, CommonComponents.EMPTY)
        val button = IconButton(x, y, AllIcons.I_FX_SURFACE_ON)

        fun refresh() {
            indicator.state = when {
                open -> Indicator.State.YELLOW
                hollow -> Indicator.State.ON
                else -> Indicator.State.OFF
            }
            button.setToolTip(Component.translatable("gui.cbbees.zapper.shell." + shellMode()))
        }
        refresh()

        // Cycles solid to hollow, hollow to walls, then walls back to solid by clearing both
        // flags. Open is therefore only ever true while hollow is true.
        button.withCallback {
            when {
                open -> { hollow = false; open = false }
                hollow -> open = true
                else -> hollow = true
            }
            refresh()
        }
        shapeWidgets.add(indicator)
        shapeWidgets.add(button)
    }

    /**
     * A generic on/off toggle whose indicator is drawn six pixels above the button.
     */
    private fun toggle(x: Int, y: Int, icon: AllIcons, tooltip: Component, on: Boolean, onChange: (Boolean) -> Unit) {
        val indicator = Indicator(x, y - 6, CommonComponents.EMPTY).apply {
            state = if (on) Indicator.State.ON else Indicator.State.OFF
        }
        val button = IconButton(x, y, icon)
        button.setToolTip(tooltip)
        button.withCallback {
            // Derives the new value from the indicator rather than from on, which only sets the
            // initial state.
            val next = indicator.state != Indicator.State.ON
            indicator.state = if (next) Indicator.State.ON else Indicator.State.OFF
            onChange(next)
        }
        shapeWidgets.add(indicator)
        shapeWidgets.add(button)
    }

    /**
     * The backdrop is drawn first so the text, block, zapper and preview panel all render over it.
     */
    override fun renderWindow(graphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTicks: Float) {
        AllCCRGuiTextures.SCHEMATIC_ZAPPER.render(graphics, guiLeft, guiTop)
        drawOnBackground(graphics, guiLeft, guiTop)
        renderBlock(graphics, guiLeft, guiTop)
        renderZapper(graphics, guiLeft, guiTop)
        renderPreview(graphics)
    }

    /** The preview panel, docked to the left of the backdrop. */
    private fun renderPreview(graphics: GuiGraphics) {
        // Places the panel to the left of the backdrop; for example, guiLeft of 200 gives x = 200
        // - 4 - 140 = 56.
        val x = guiLeft - PREVIEW_GAP - PREVIEW_WIDTH
        val h = AllCCRGuiTextures.SCHEMATIC_ZAPPER.height
        AllCCRGuiTextures.PLANNER_PANEL.renderNineSlice(graphics, x, guiTop, PREVIEW_WIDTH, h, 2)
        AllCCRGuiTextures.PLANNER_VIEWPORT.renderTiled(graphics, x + 2, guiTop + 2, PREVIEW_WIDTH - 4, h - 4)
        // Stone stands in while no block has been picked yet.
        val settings = ShapeSettings(shape.id, values.take(shape.params.size), hollow, diagonals, fuzzy, open)
        val used = zapper.getOrDefault(com.simibubi.create.AllDataComponents.SHAPER_BLOCK_USED, Blocks.AIR.defaultBlockState())
        val showBlock = if (used.isAir) Blocks.STONE.defaultBlockState() else used
        preview.render(graphics, shape, settings, showBlock, x + 2, guiTop + 2, PREVIEW_WIDTH - 4, h - 4)
        renderToolCaption(graphics, x + 2, guiTop + h - 2, PREVIEW_WIDTH - 4)
    }

    /** Names the selected tool and its description at the bottom of the preview. */
    private fun renderToolCaption(graphics: GuiGraphics, x: Int, bottom: Int, w: Int) {
        val name = CreateLang.translateDirect("gui.terrainzapper.tool." + tool.translationKey)
        val lines = font.split(toolDescription(tool), w - 6)
        // Reserves one line for the tool name plus one per description line, with 4 pixels of
        // padding. With two description lines and bottom at 100, top is 100 - 4 - 30 = 66, so the
        // name sits at 66 and the lines sit at 76 and 86.
        val top = bottom - 4 - (lines.size + 1) * CAPTION_LINE
        val pose = graphics.pose()
        pose.pushPose()
        // Lift the caption above the preview.
        pose.translate(0f, 0f, 400f)
        // Fills a translucent dark strip from just above the name to the bottom of the viewport,
        // behind the caption.
        graphics.fill(x, top - 2, x + w, bottom, 0xA0_101010.toInt())
        graphics.drawString(font, name, x + 3, top, 0xFFFFFF)
        lines.forEachIndexed { i, line ->
            graphics.drawString(font, line, x + 3, top + CAPTION_LINE * (i + 1), 0xAAAAAA)
        }
        pose.popPose()
    }

    override fun drawOnBackground(graphics: GuiGraphics, x: Int, y: Int) {
        // Centres the title across the backdrop width rather than the whole window.
        graphics.drawString(font, title, x + (AllCCRGuiTextures.SCHEMATIC_ZAPPER.width - font.width(title)) / 2, y + 4, fontColor, false)

        // Greys out the parameter slots the shape does not use. A one-parameter shape covers slots
        // 2 and 1, and a three-parameter shape gives an empty range.
        for (index in 2 downTo shape.params.size) {
            AllCCRGuiTextures.SCHEMATIC_ZAPPER_INACTIVE_PARAM.render(graphics, x + 56 + 20 * index, y + 40)
        }
        graphics.drawString(font, toolSection, x + 7, y + 69, fontColor, false)
        if (shape.hasPlacementOptions) {
            graphics.drawString(font, placementSection, x + 136, y + 69, fontColor, false)
        }
    }

    /**
     * Sends only the pattern, tool and placement with meaningful values; the brush and its three
     * sizes are fixed at Cuboid and 1, and the shape itself travels in ConfigureZapperShapePacket.
     */
    override fun getConfigurationPacket(): ConfigureZapperPacket = ConfigureWorldshaperPacket(
        hand,
        currentPattern,
        TerrainBrushes.Cuboid,
        1,
        1,
        1,
        tool,
        placement
    )

    override fun removed() {
        super.removed()
        // Store the shape settings, clamped to the shape, and send them to the server.
        val settings = ShapeSettings(shape.id, values.take(shape.params.size), hollow, diagonals, fuzzy, open).clampedTo(shape)
        // Writes to the client-side stack as well as the server, so reopening the screen shows the
        // new settings straight away.
        zapper.set(AllDataComponents.ZAPPER_SHAPE.get(), settings)
        PacketDistributor.sendToServer(ConfigureZapperShapePacket(hand, settings))
    }

    private companion object {
        /**
         * The number of parameter slots in values, matching the three columns that
         * drawOnBackground handles.
         */
        const val MAX_PARAMS = 3

        /** Width of the preview panel. */
        const val PREVIEW_WIDTH = 140

        /** Gap between the preview panel and the backdrop. */
        const val PREVIEW_GAP = 4

        /** Line height of the tool caption. */
        const val CAPTION_LINE = 10
    }
}
