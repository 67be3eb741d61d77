/*
 * Builds the zapper's catalogue of shapes, where each solid shape reports a bounding box and an
 * inside test over integer block offsets, both read from the frame's parameter values p. Radius
 * and size parameters take their upper limits from config lambdas, so those limits are read each
 * time a lambda runs rather than once. The round shapes compare distances against radii widened by
 * half a block. ALL lists every shape, and byId looks one up by id.
 */
package de.quavanex.cbbees.content.zapper.shape

import de.quavanex.cbbees.config.CBBeesConfig
import net.minecraft.core.Direction
import net.minecraft.world.level.levelgen.structure.BoundingBox
import kotlin.math.sqrt

object ZapperShapes {

	/**
	 * Kept as lambdas so each read goes back to the config instead of freezing the value when this
	 * object initialises.
	 */
	private val maxRadius: () -> Int = { CBBeesConfig.zapperMaxRadius.get() }
	private val maxSize: () -> Int = { CBBeesConfig.zapperMaxSize.get() }

	/**
	 * Radius parameters may reach zero, while size parameters start at one.
	 */
	private fun radius(key: String, min: Int = 0, default: Int = 3) = ShapeParam(key, min, default, maxRadius)
	private fun size(key: String, default: Int = 3) = ShapeParam(key, 1, default, maxSize)

	val CUBOID: SolidShape = object : SolidShape(
		"cuboid",
		listOf(size("width"), size("height"), size("length")),
	) {
		override fun Frame.bounds(): BoundingBox {
			val fx = centered(p[0])
			val fy = centered(p[1])
			val fz = centered(p[2])
			return BoundingBox(fx.first, fy.first, fz.first, fx.last, fy.last, fz.last)
		}

		override fun Frame.inside(x: Int, y: Int, z: Int) =
			x in centered(p[0]) && y in centered(p[1]) && z in centered(p[2])
	}

	val ELLIPSOID: SolidShape = object : SolidShape(
		"ellipsoid",
		listOf(radius("radius_x"), radius("radius_y"), radius("radius_z")),
	) {
		override fun Frame.bounds() =
			BoundingBox(-p[0], -p[1], -p[2], p[0], p[1], p[2])

		// With radius 3 each axis divides by 3.5, so x=3 on its own gives about 0.73 and is
		// inside; a zero radius divides by 0.5 and passes only offset 0.
		override fun Frame.inside(x: Int, y: Int, z: Int) =
			(x / (p[0] + 0.5)).sq() + (y / (p[1] + 0.5)).sq() + (z / (p[2] + 0.5)).sq() < 1
	}

	val CYLINDER: SolidShape = object : SolidShape(
		"cylinder",
		listOf(radius("radius_x"), size("height"), radius("radius_z")),
	) {
		override fun Frame.bounds(): BoundingBox {
			val fy = centered(p[1])
			return BoundingBox(-p[0], fy.first, -p[2], p[0], fy.last, p[2])
		}

		override fun Frame.inside(x: Int, y: Int, z: Int): Boolean {
			if (y !in centered(p[1])) return false
			return (x / (p[0] + 0.5)).sq() + (z / (p[2] + 0.5)).sq() < 1
		}
	}

	val DOME: SolidShape = object : SolidShape(
		"dome",
		listOf(radius("radius_x"), size("height"), radius("radius_z")),
	) {
		override fun Frame.bounds() =
			BoundingBox(-p[0], 0, -p[2], p[0], p[1] - 1, p[2])

		// The vertical radius is kept at no less than half a block
		override fun Frame.inside(x: Int, y: Int, z: Int): Boolean {
			// With height 3 the vertical radius is 2.5, so y=2 contributes 0.64; with height 1
			// only y=0 fits.
			val vertical = (y / (p[1] - 0.5).coerceAtLeast(0.5)).sq()
			return (x / (p[0] + 0.5)).sq() + vertical + (z / (p[2] + 0.5)).sq() < 1
		}

		// The inside test is symmetric in y, so hiding negative y leaves only the upper half.
		override fun Frame.visible(x: Int, y: Int, z: Int) = y >= 0
	}

	// Laid along the frame's axis, X or Z
	val CAPSULE: SolidShape = object : SolidShape(
		"capsule",
		listOf(radius("radius"), size("length", default = 8)),
		oriented = true,
	) {
		override fun Frame.bounds(): BoundingBox {
			val radius = p[0]
			val centralLine = centered(p[1])
			// The central line is extended by the radius at both ends so the bounds also cover the
			// rounded caps.
			val along = IntRange(centralLine.first - radius, centralLine.last + radius)

			return if (axis == Direction.Axis.X)
				BoundingBox(along.first, -radius, -radius, along.last, radius, radius)
			else BoundingBox(-radius, -radius, along.first, radius, radius, along.last)
		}

		override fun Frame.inside(x: Int, y: Int, z: Int): Boolean {
			// The horizontal offsets are swapped to match the axis, while y stays vertical.
			val (along, across) = if (axis == Direction.Axis.X) x to z else z to x
			val range = centered(p[1])

			// Distance to the closest point of the capsule's central line: the caps round the
			// ends off, with no need to special-case where one starts and the other stops
			val past = (along - along.coerceIn(range.first, range.last)).toDouble()
			// With radius 2, an offset one block past the line end and one off in y and across
			// gives 3, which is under 6.25, so it is inside.
			return past.sq() + y.sq() + across.sq() < (p[0] + 0.5).sq()
		}
	}

	val CONE: SolidShape = object : SolidShape(
		"cone",
		listOf(radius("radius"), size("height", default = 6)),
	) {
		override fun Frame.bounds() =
			BoundingBox(-p[0], 0, -p[0], p[0], p[1] - 1, p[0])

		override fun Frame.inside(x: Int, y: Int, z: Int): Boolean {
			if (y !in 0..<p[1]) return false
			// The radius shrinks linearly from the base: radius 4 and height 6 give 4 at y=0, 2 at
			// y=3, and about 0.67 at y=5. A zero height leaves an empty range, so the division is
			// never reached.
			val r = p[0].toDouble() * (p[1] - y) / p[1]
			return x.sq() + z.sq() < (r + 0.5).sq()
		}
	}

	val TORUS: SolidShape = object : SolidShape(
		"torus",
		listOf(radius("ring_radius", min = 1, default = 6), radius("tube_radius", min = 0, default = 2)),
	) {
		override fun Frame.bounds(): BoundingBox {
			// The ring radius plus the tube radius sets the horizontal reach, and the tube radius
			// alone sets the vertical reach.
			val reach = p[0] + p[1]
			return BoundingBox(-reach, -p[1], -reach, reach, p[1], reach)
		}

		// Distance from the ring's centre circle, against the tube radius plus half a block
		override fun Frame.inside(x: Int, y: Int, z: Int) =
			(sqrt((x.sq() + z.sq()).toDouble()) - p[0]).sq() + y.sq() < (p[1] + 0.5).sq()
	}

	val SURFACE: FloodShape = FloodShape("surface", surface = true, radius("range", min = 1, default = 3))
	val CLUSTER: FloodShape = FloodShape("cluster", surface = false, radius("range", min = 1, default = 3))

	val ALL: List<ZapperShape> = listOf(
		CUBOID, ELLIPSOID, CYLINDER, DOME,
		CAPSULE, CONE, TORUS,
		SURFACE, CLUSTER,
	)

	/**
	 * An unknown id falls back to CUBOID, so the lookup never fails; if ids repeat, the first
	 * match in ALL wins.
	 */
	fun byId(id: String): ZapperShape = ALL.find { it.id == id } ?: CUBOID
}
