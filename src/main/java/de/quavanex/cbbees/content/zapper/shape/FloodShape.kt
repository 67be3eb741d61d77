package de.quavanex.cbbees.content.zapper.shape

import com.simibubi.create.content.equipment.zapper.terrainzapper.DynamicBrush
import com.simibubi.create.content.equipment.zapper.terrainzapper.TerrainTools
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.world.level.Level

/**
 * Collects the connected region around the target with Create's [DynamicBrush], limited by
 * the range parameter. With [surface] set, the brush works in surface mode.
 */
class FloodShape(
    override val id: String,
    private val surface: Boolean,
    range: ShapeParam,
) : ZapperShape {

    override val params: List<ShapeParam> = listOf(range)

    override val tools: List<TerrainTools> =
        if (surface) listOf(TerrainTools.Overlay, TerrainTools.Replace, TerrainTools.Clear)
        else listOf(TerrainTools.Replace, TerrainTools.Clear)

    override val hasPlacementOptions = false

    // Flood only needs the connectivity choice (diagonal / fuzzy fills).
    override val hasConnectivityOptions = true
    override val canBeHollow = false
    override val dependsOnWorld = true

    // Overlay is applied as Place.
    override fun redirect(tool: TerrainTools): TerrainTools =
        if (tool == TerrainTools.Overlay) TerrainTools.Place else tool

    override fun place(level: Level, aim: ShapeAim, settings: ShapeSettings): PlacedShape {
        val s = settings.clampedTo(this)
        val brush = DynamicBrush(surface)
        brush.set(s.param(0), if (s.diagonals) 0 else 1, if (s.fuzzy) 0 else 1)

        val positions = ArrayList<BlockPos>()
        brush.addToGlobalPositions(level, aim.target, aim.face, positions, aim.tool)
        return PlacedShape(aim.target, positions)
    }
}
