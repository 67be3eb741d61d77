package de.quavanex.cbbees.content.zapper.shape

import com.simibubi.create.content.equipment.zapper.terrainzapper.TerrainTools
import net.minecraft.network.chat.Component
import net.minecraft.world.level.Level

/**
 * A Zapper shape available to the terrain zappers, identified by [id].
 */
interface ZapperShape {
	/** Identifier of the shape; also forms the `gui.cbbees.zapper.shape.<id>` label key. */
	val id: String

	/** Parameters the shape takes. */
	val params: List<ShapeParam>

	val tools: List<TerrainTools> get() = TerrainTools.entries
	val hasPlacementOptions get() = true

	val hasConnectivityOptions get() = false
	val canBeHollow get() = true
	val dependsOnWorld get() = false
	val name: Component get() = Component.translatable("gui.cbbees.zapper.shape.$id")

	/** The tool this shape casts. Default keeps the started tool. */
	fun redirect(tool: TerrainTools): TerrainTools = tool

	/** Computes the positions the shape covers for [aim] with the given [settings]. */
	fun place(level: Level, aim: ShapeAim, settings: ShapeSettings): PlacedShape
}
