package de.quavanex.cbbees.icons

import com.mojang.blaze3d.systems.RenderSystem
import de.quavanex.cbbees.CreateBuzzyBeez
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.resources.ResourceLocation
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn

/**
 * A UV region on one of the mod's GUI texture sheets, addressed by
 * `textures/gui/<sheet>.png`.
 */
@OnlyIn(Dist.CLIENT)
class AllCCRGuiTextures(
    sheet: String,
    val startX: Int,
    val startY: Int,
    val width: Int,
    val height: Int,
    private val sheetSize: Int = SHEET_SIZE,
) {
    val location: ResourceLocation = CreateBuzzyBeez.asResource("textures/gui/$sheet.png")

    fun render(graphics: GuiGraphics, x: Int, y: Int) {
        render(graphics, x, y, width, height)
    }

    fun render(graphics: GuiGraphics, x: Int, y: Int, width: Int, height: Int) {
        // Blending is on only for this draw so alpha in the sheet shows through. It is switched
        // off again afterwards.
        RenderSystem.enableBlend()
        // The texture size lets blit turn pixel UVs into texture coordinates, so regions on the
        // 512 px planner sheet need their sheetSize passed. Smaller sizes draw only the top-left
        // part of the region at 1:1, with no scaling.
        graphics.blit(location, x, y, startX.toFloat(), startY.toFloat(), width, height, sheetSize, sheetSize)
        RenderSystem.disableBlend()
    }

    /**
     * Draws a 3x3 nine-slice scaled to [w] x [h] at ([x], [y]), keeping the
     * [borderX] / [borderY] corners un-stretched and repeating the edges and
     * centre.
     */
    fun renderNineSlice(
        graphics: GuiGraphics,
        x: Int,
        y: Int,
        w: Int,
        h: Int,
        borderX: Int,
        borderY: Int = borderX,
    ) {
        // These are the centre sizes on the sheet, used as the repeat step. The screen centre span
        // is w - 2 * borderX. For a 32 px region, borderX = 4 and w = 100, a 24 px centre tile
        // fills 92 px as 24 + 24 + 24 + 20.
        val centerW = width - 2 * borderX
        val centerH = height - 2 * borderY
        // Each triple holds the screen x, the sheet u and the screen width of the left, centre and
        // right columns. The right column is read from the far edge of the region.
        val columns = listOf(Triple(x, startX, borderX), Triple(x + borderX, startX + borderX, w - 2 * borderX), Triple(x + w - borderX, startX + width - borderX, borderX))
        val rows = listOf(Triple(y, startY, borderY), Triple(y + borderY, startY + borderY, h - 2 * borderY), Triple(y + h - borderY, startY + height - borderY, borderY))
        rows.forEachIndexed { rowIndex, (ty, v, th) ->
            columns.forEachIndexed { colIndex, (tx, u, tw) ->
                val tileW = if (colIndex == 1) centerW else tw
                // Corner and edge tiles use their full span as the tile size, so they are drawn
                // once and never repeated.
                val tileH = if (rowIndex == 1) centerH else th
                tile(graphics, tx, ty, tw, th, u, v, tileW, tileH)
            }
        }
    }

    /**
     * Tiles this texture's region end-to-end across a [w] x [h] region at ([x], [y]),
     * clipping the final tile row/column.
     */
    fun renderTiled(graphics: GuiGraphics, x: Int, y: Int, w: Int, h: Int) {
        tile(graphics, x, y, w, h, startX, startY, width, height)
    }

    /**
     * Fills a [w] x [h] region at ([x], [y]) by repeating the
     * ([tileW] x [tileH]) tile at ([u], [v]), clipping the final row/column.
     */
    private fun tile(graphics: GuiGraphics, x: Int, y: Int, w: Int, h: Int, u: Int, v: Int, tileW: Int, tileH: Int) {
        // A zero tile size would keep the loop cursor from advancing and never end, and a zero or
        // negative span has nothing to draw, so both return before any drawing.
        if (w <= 0 || h <= 0 || tileW <= 0 || tileH <= 0) return
        RenderSystem.enableBlend()
        var ty = y
        while (ty < y + h) {
            var tx = x
            while (tx < x + w) {
                // Every copy samples the same (u, v) corner. The last tile in each row and column
                // is cut to the space left, e.g. w = 40 with tileW = 16 draws widths 16, 16 and 8.
                graphics.blit(location, tx, ty, u.toFloat(), v.toFloat(), minOf(tileW, x + w - tx), minOf(tileH, y + h - ty), sheetSize, sheetSize)
                tx += tileW
            }
            ty += tileH
        }
        RenderSystem.disableBlend()
    }

    companion object {
        /**
         * The default sheet size, used when a region is built without an explicit sheetSize.
         */
        const val SHEET_SIZE = 256

        /** Sheet name for the construction planner textures. */
        private const val PLANNER = "construction_planner"

        /** [PLANNER] sheet resolution (512x512). */
        private const val PLANNER_SHEET = 512

        val WAGGLE_PORT = AllCCRGuiTextures("waggle_port", 0, 0, 200, 58)

        // Job detail screen.
        val JOB_DETAIL_TOP = AllCCRGuiTextures("job_detail", 0, 0, 201, 24)
        val JOB_DETAIL_MIDDLE = AllCCRGuiTextures("job_detail", 0, 24, 200, 8)
        val JOB_DETAIL_BOTTOM = AllCCRGuiTextures("job_detail", 0, 32, 200, 32)
        val JOB_DETAIL_BAR = AllCCRGuiTextures("job_detail", 0, 70, 184, 6)
        val JOB_DETAIL_BAR_PROGRESS = AllCCRGuiTextures("job_detail", 0, 78, 184, 6)
        val JOB_DETAIL_BAR_STUCK = AllCCRGuiTextures("job_detail", 0, 86, 184, 6)
        val JOB_DETAIL_SLOT = AllCCRGuiTextures("job_detail", 0, 94, 18, 18)

        // Schematic screens (256px sheets).
        val SCHEMATIC_DEPLOYER = AllCCRGuiTextures("schematic_deployer", 0, 0, 244, 210)
        val SCHEMATIC_ZAPPER = AllCCRGuiTextures("schematic_zapper", 0, 0, 234, 103)
        val SCHEMATIC_ZAPPER_INACTIVE_PARAM = AllCCRGuiTextures("schematic_zapper", 0, 110, 18, 18)

        // Construction planner panels on the 512px `construction_planner` sheet.

        /** Panel fill (16px tile). */
        val PLANNER_PANEL = AllCCRGuiTextures(PLANNER, 40, 0, 16, 16, PLANNER_SHEET)

        /** Viewport fill (16px tile). */
        val PLANNER_VIEWPORT = AllCCRGuiTextures(PLANNER, 64, 0, 16, 16, PLANNER_SHEET)

        /** Search-field panel (16x12). */
        val PLANNER_SEARCH = AllCCRGuiTextures(PLANNER, 88, 0, 16, 12, PLANNER_SHEET)

        /** Slot panel (18x18). */
        val PLANNER_SLOT = AllCCRGuiTextures(PLANNER, 112, 0, 18, 18, PLANNER_SHEET)

        /** Scrollbar track (4x16). */
        val PLANNER_SCROLL_TRACK = AllCCRGuiTextures(PLANNER, 136, 0, 4, 16, PLANNER_SHEET)

        /** Scroller thumb (4x15). */
        val PLANNER_SCROLL_THUMB = AllCCRGuiTextures(PLANNER, 156, 232, 4, 15, PLANNER_SHEET)

        // Construction planner buttons.

        /** Tree row faces (112x18): hovered and selected. */
        val PLANNER_ROW_HOVER = AllCCRGuiTextures(PLANNER, 0, 232, 112, 18, PLANNER_SHEET)
        val PLANNER_ROW_SELECTED = AllCCRGuiTextures(PLANNER, 0, 250, 112, 18, PLANNER_SHEET)

        /** Category glyphs (12x12) for groups and parents. */
        val PLANNER_ICON_GROUP = AllCCRGuiTextures(PLANNER, 116, 232, 12, 12, PLANNER_SHEET)
        val PLANNER_ICON_PARENT = AllCCRGuiTextures(PLANNER, 128, 232, 12, 12, PLANNER_SHEET)

        /** Icon button faces (12x12): normal, hover, disabled. */
        val PLANNER_ICON_BUTTON = AllCCRGuiTextures(PLANNER, 0, 272, 12, 12, PLANNER_SHEET)
        val PLANNER_ICON_BUTTON_HOVER = AllCCRGuiTextures(PLANNER, 12, 272, 12, 12, PLANNER_SHEET)
        val PLANNER_ICON_BUTTON_DISABLED = AllCCRGuiTextures(PLANNER, 24, 272, 12, 12, PLANNER_SHEET)

        /** Icon button glyphs (12x12). */
        val PLANNER_GLYPH_RENAME = AllCCRGuiTextures(PLANNER, 40, 272, 12, 12, PLANNER_SHEET)
        val PLANNER_GLYPH_DELETE = AllCCRGuiTextures(PLANNER, 52, 272, 12, 12, PLANNER_SHEET)
        val PLANNER_GLYPH_BACK = AllCCRGuiTextures(PLANNER, 64, 272, 12, 12, PLANNER_SHEET)
        val PLANNER_GLYPH_RESET_VIEW = AllCCRGuiTextures(PLANNER, 76, 272, 12, 12, PLANNER_SHEET)
        val PLANNER_GLYPH_SHARE = AllCCRGuiTextures(PLANNER, 88, 272, 12, 12, PLANNER_SHEET)

        /** Generic planner text button atlas (72x16 cells, rows of normal/hover/disabled). */
        val PLANNER_BUTTON = AllCCRGuiTextures(PLANNER, 0, 288, 72, 16, PLANNER_SHEET)
        val PLANNER_BUTTON_HOVER = AllCCRGuiTextures(PLANNER, 0, 304, 72, 16, PLANNER_SHEET)
        val PLANNER_BUTTON_DISABLED = AllCCRGuiTextures(PLANNER, 0, 320, 72, 16, PLANNER_SHEET)

        // Dialog textures.

        val DIALOG = AllCCRGuiTextures("schematic_dialog", 0, 0, 32, 32)
        val DIALOG_DIVIDER = AllCCRGuiTextures("schematic_dialog", 40, 0, 16, 2)
        val DIALOG_WARNING = AllCCRGuiTextures("schematic_dialog", 60, 0, 16, 16)

        /**
         * Draws a panel made of [top], a [middle] strip repeated to fill, and [bottom],
         * spanning [height] pixels from ([x], [y]). The middle is clipped on the last piece.
         */
        fun renderStretched(graphics: GuiGraphics, x: Int, y: Int, height: Int, top: AllCCRGuiTextures, middle: AllCCRGuiTextures, bottom: AllCCRGuiTextures) {
            top.render(graphics, x, y)
            var cursor = y + top.height
            // The bottom piece is anchored to the end of the span. When height is less than
            // top.height + bottom.height, no middle is drawn and the bottom overlaps the top.
            val bottomY = y + height - bottom.height
            while (cursor < bottomY) {
                // With top 24, bottom 32, middle 8 and height 100, strips run from 24 up to 68.
                // The last strip, at 64, is cut to 4 px.
                val drawHeight = minOf(middle.height, bottomY - cursor)
                middle.render(graphics, x, cursor, middle.width, drawHeight)
                cursor += middle.height
            }
            bottom.render(graphics, x, bottomY)
        }
    }
}
