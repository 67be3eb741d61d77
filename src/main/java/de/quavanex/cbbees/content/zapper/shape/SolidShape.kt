package de.quavanex.cbbees.content.zapper.shape

import com.simibubi.create.content.equipment.zapper.terrainzapper.PlacementOptions
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.Level
import net.minecraft.world.level.levelgen.structure.BoundingBox

/**
 * Template for a shape that fills its interior. Subclasses define the [bounds] and the
 * per-cell [inside] predicate; the base derives offsets (cached, keyed by the clamped
 * params, hollow, open and axis), hollowing, wall-only cells, and placement.
 */
abstract class SolidShape(override val id: String, override val params: List<ShapeParam>,
	private val oriented: Boolean = false) : ZapperShape {

	/** Parameter values [p] of a shape, laid out along [axis]. */
	protected class Frame(val p: IntArray, val axis: Direction.Axis)

	/** Bounding box of the shape in this frame. */
	protected abstract fun Frame.bounds(): BoundingBox

	/** Whether the cell at [x], [y], [z] lies inside the shape in this frame. */
	protected abstract fun Frame.inside(x: Int, y: Int, z: Int): Boolean

	/** Extra per-cell filter; false drops the cell. Defaults to keeping every cell. */
	protected open fun Frame.visible(x: Int, y: Int, z: Int) = true

	protected companion object {
		const val CACHE_SIZE = 8
		val NEIGHBORS = Direction.entries
		val HORIZONTAL = Direction.Plane.HORIZONTAL.toList()
		fun Double.sq() = this * this
		fun Int.sq() = this * this
		fun centered(size: Int) = -(size - 1) / 2..size / 2
	}

	private data class Key(val params: List<Int>, val hollow: Boolean, val open: Boolean, val axis: Direction.Axis)

	private val cache = object : LinkedHashMap<Key, List<BlockPos>>(16, 0.75f, true) {
		override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Key, List<BlockPos>>) = size > CACHE_SIZE
	}

	fun offsets(settings: ShapeSettings, facing: Direction = Direction.NORTH): List<BlockPos> {
		// Oriented shapes follow a horizontal facing axis; vertical facings fall back to Z.
		val axis = if (oriented) facing.axis.takeIf { it.isHorizontal } ?: Direction.Axis.Z else Direction.Axis.Y
		val s = settings.clampedTo(this)
		val key = Key(s.params, s.hollow, s.open, axis)
		return synchronized(cache) { cache.getOrPut(key) { compute(Frame(s.params.toIntArray(), axis), s.hollow, s.open) } }
	}

	private fun compute(frame: Frame, hollow: Boolean, open: Boolean): List<BlockPos> = with(frame) {
		val box = bounds()
		val result = ArrayList<BlockPos>()
		for (x in box.minX()..box.maxX()) for (y in box.minY()..box.maxY()) for (z in box.minZ()..box.maxZ()) {
			if (!inside(x, y, z) || !visible(x, y, z)) continue
			val enclosed = hollow && NEIGHBORS.all { inside(x + it.stepX, y + it.stepY, z + it.stepZ) }
			// Hollow drops cells whose six neighbours are all inside; open keeps only wall cells.
			if (!enclosed && (!open || isWall(x, y, z))) result += BlockPos(x, y, z)
		}
		result
	}

	private fun Frame.isWall(x: Int, y: Int, z: Int): Boolean =
		HORIZONTAL.any { !inside(x + it.stepX, y, z + it.stepZ) } ||
			listOf(1, -1).any { dy ->
				!inside(x, y + dy, z) && HORIZONTAL.any { inside(x + it.stepX, y + dy, z + it.stepZ) }
			}

	override fun place(level: Level, aim: ShapeAim, settings: ShapeSettings): PlacedShape {
		val offsets = offsets(settings, aim.facing)
		// Move the origin along the aimed face so the shape merges with, attaches to or
		// sinks into the target, depending on the placement option.
		val origin = aim.target.relative(aim.face, shift(offsets, aim.face, aim.placement))
		return PlacedShape(origin, offsets.map(origin::offset))
	}

	private fun shift(offsets: List<BlockPos>, face: Direction, placement: PlacementOptions): Int {
		if (offsets.isEmpty()) return 0
		// Reduce the positions to their signed distance along the face's normal so the
		// shift works for any rotation without per-face special cases.
		val depths = offsets.map { it.x * face.stepX + it.y * face.stepY + it.z * face.stepZ }
		return when (placement) {
			PlacementOptions.Merged -> 0
			PlacementOptions.Attached -> 1 - depths.min()
			PlacementOptions.Inserted -> -depths.max()
		}
	}
}
