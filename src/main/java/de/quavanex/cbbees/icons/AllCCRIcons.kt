/*
 * Extends Create's AllIcons to draw from the mod's own icon sheet instead of Create's, picking
 * each 16-pixel cell by column and row.
 */
package de.quavanex.cbbees.icons

import com.simibubi.create.foundation.gui.AllIcons
import de.quavanex.cbbees.CreateBuzzyBeez
import net.minecraft.client.gui.GuiGraphics

/** The mod's 16x16 icons, on its own sheet `textures/gui/icons.png`, where Create's [AllIcons] are expected. */
class AllCCRIcons(private val column: Int, private val row: Int) : AllIcons(column, row) {

    /**
     * The texture offset is the cell index times 16, so CUT at (4, 0) draws from u 64, v 0. The
     * sheet size is taken from Create's ICON_ATLAS_SIZE.
     */
    override fun render(graphics: GuiGraphics, x: Int, y: Int) =
        graphics.blit(ATLAS, x, y, column * 16f, row * 16f, 16, 16, AllIcons.ICON_ATLAS_SIZE, AllIcons.ICON_ATLAS_SIZE)

    companion object {
        private val ATLAS = CreateBuzzyBeez.asResource("textures/gui/icons.png")

        val START_CONSTRUCTION = AllCCRIcons(0, 0)
        val START_DECONSTRUCTION = AllCCRIcons(1, 0)
        val PROGRAM = AllCCRIcons(2, 0)
        val COPY = AllCCRIcons(3, 0)
        val CUT = AllCCRIcons(4, 0)
        val DECONSTRUCT_SELECTION = AllCCRIcons(5, 0)
        val BACK = AllCCRIcons(0, 1)
        val REPLACE = AllCCRIcons(1, 1)
        val KEEP = AllCCRIcons(2, 1)
        val CLEAR = AllCCRIcons(3, 1)
    }
}
