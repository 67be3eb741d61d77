/*
 * Game tests that check the zapper shapes by the block positions they produce. Each test builds
 * ShapeSettings through the settings helper, asks a ZapperShapes entry for its offsets or placed
 * positions, and compares the result as a set, so order and duplicates never matter. Two tests
 * require the cuboid and equal-radius ellipsoid to match the positions produced by Create's own
 * brushes. The rest check structural properties: shells, open walls, domes, facing, holes,
 * placement against the clicked face, and clamping to the configured limits.
 */
package de.quavanex.cbbees.gametest.zapper

import com.simibubi.create.content.equipment.zapper.terrainzapper.CuboidBrush
import com.simibubi.create.content.equipment.zapper.terrainzapper.PlacementOptions
import com.simibubi.create.content.equipment.zapper.terrainzapper.SphereBrush
import com.simibubi.create.content.equipment.zapper.terrainzapper.TerrainTools
import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.content.zapper.shape.ShapeAim
import de.quavanex.cbbees.content.zapper.shape.ShapeSettings
import de.quavanex.cbbees.content.zapper.shape.ZapperShapes
import de.quavanex.cbbees.gametest.dsl.unitTest
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import kotlin.jvm.JvmStatic

/** Game tests for the zapper shapes. */
object ZapperShapeTests {

    /**
     * Every test shares this template and a 20-tick timeout; the assertions only inspect computed
     * positions, never blocks inside the structure.
     */
    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    /**
     * The int array is turned into the list ShapeSettings holds; hollow and open default to false
     * so each test names only the flags it exercises.
     */
    private fun settings(
        shape: String,
        params: IntArray,
        hollow: Boolean = false,
        open: Boolean = false,
    ) = ShapeSettings(
        shape = shape,
        params = params.toList(),
        hollow = hollow,
        open = open,
    )

    /** The six neighbors of [pos] that are part of this collection — how fully enclosed a block is. */
    private fun Collection<BlockPos>.neighborsOf(pos: BlockPos): List<BlockPos> =
        Direction.entries.map(pos::relative).filter { contains(it) }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun cuboid_matchesCreatesCuboidBrush(helper: GameTestHelper) = helper.unitTest {
        // Create's brush writes its positions into this list, taken at the origin with the face
        // pointing up and the Fill tool, so it lines up with plain offsets.
        val expected = ArrayList<BlockPos>()
        CuboidBrush().apply { set(3, 4, 5) }
            .addToGlobalPositions(helper.level, BlockPos.ZERO, Direction.UP, expected, TerrainTools.Fill)

        assertEquals(
            expected.toSet(),
            ZapperShapes.CUBOID.offsets(settings("cuboid", intArrayOf(3, 4, 5))).toSet(),
            "cuboid positions",
        )
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun ellipsoid_withEqualRadiiMatchesCreatesSphere(helper: GameTestHelper) = helper.unitTest {
        val expected = ArrayList<BlockPos>()
        // SphereBrush takes a single radius in its first slot, so 4,0,0 here corresponds to the
        // ellipsoid radii 4,4,4.
        SphereBrush().apply { set(4, 0, 0) }
            .addToGlobalPositions(helper.level, BlockPos.ZERO, Direction.UP, expected, TerrainTools.Fill)

        assertEquals(
            expected.toSet(),
            ZapperShapes.ELLIPSOID.offsets(settings("ellipsoid", intArrayOf(4, 4, 4))).toSet(),
            "sphere positions",
        )
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun hollow_keepsOnlyTheShell(helper: GameTestHelper) = helper.unitTest {
        // The same ellipsoid is generated twice, once solid and once hollow, so the shell can be
        // checked against the solid it came from.
        val solid = ZapperShapes.ELLIPSOID.offsets(settings("ellipsoid", intArrayOf(6, 4, 5))).toSet()
        val shell = ZapperShapes.ELLIPSOID.offsets(settings("ellipsoid", intArrayOf(6, 4, 5), hollow = true)).toSet()

        assertTrue(shell.size < solid.size, "shell (${shell.size}) should be smaller than solid (${solid.size})")
        assertTrue(solid.containsAll(shell), "shell must be part of the solid shape")

        // A block whose six neighbors are all in the solid is interior; for example, the solid's
        // center has six and must be gone from the shell, while a block on the surface lacks at
        // least one and must stay.
        assertTrue(shell.all { solid.neighborsOf(it).size < 6 }, "every shell block touches the outside")
        assertTrue((solid - shell).all { solid.neighborsOf(it).size == 6 }, "every removed block was fully enclosed")
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun wallsOnly_dropsCeilingAndFloor(helper: GameTestHelper) = helper.unitTest {
        val room = ZapperShapes.CUBOID
            .offsets(settings("cuboid", intArrayOf(5, 5, 5), open = true))
            .toSet()

        // Five layers of the 5x5 wall ring: 16 per layer.
        assertEquals(80, room.size, "five layers of a 5x5 ring")
        // With sides of 5 the cuboid spans -2 to 2 on each axis, so y = 2 and y = -2 are the top
        // and bottom layers; open empties their middle but keeps their ring, which is why the
        // corner (2,2,2) remains.
        assertFalse(room.contains(BlockPos(0, 2, 0)), "no ceiling")
        assertFalse(room.contains(BlockPos(0, -2, 0)), "no floor")
        assertTrue(room.contains(BlockPos(2, 2, 2)), "walls reach the top corner")

        // An open sphere drops its top and bottom but keeps a wall on every layer in between.
        val shell = ZapperShapes.ELLIPSOID.offsets(settings("ellipsoid", intArrayOf(6, 6, 6), hollow = true)).toSet()
        // Open is checked against hollow: the open sphere may only use shell blocks, loses the
        // pole at y = 6, and still has blocks on every layer from -5 to 5.
        val sphere = ZapperShapes.ELLIPSOID.offsets(settings("ellipsoid", intArrayOf(6, 6, 6), open = true)).toSet()
        assertTrue(shell.containsAll(sphere), "walls are part of the shell")
        assertFalse(sphere.contains(BlockPos(0, 6, 0)), "sphere is open at the top")
        assertTrue(sphere.contains(BlockPos(6, 0, 0)), "sphere keeps its equator")
        assertTrue((-5..5).all { y -> sphere.any { it.y == y } }, "every layer keeps its wall")
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun hollowDome_isAnEnvelopeOpenAtTheBottom(helper: GameTestHelper) = helper.unitTest {
        // The test expects the hollow dome to span y from 0 to 5, with the pole at the top and no
        // block at the center of its base.
        val dome = ZapperShapes.DOME.offsets(settings("dome", intArrayOf(5, 6, 5), hollow = true)).toSet()

        assertTrue(dome.all { it.y in 0..5 }, "dome stays between its base and height")
        assertTrue(dome.contains(BlockPos(0, 5, 0)), "dome is closed at the top")
        assertFalse(dome.contains(BlockPos(0, 0, 0)), "dome is open at the bottom")
        assertTrue(dome.contains(BlockPos(5, 0, 0)), "dome rim reaches the base")
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun capsule_followsWhereThePlayerFaces(helper: GameTestHelper) = helper.unitTest {
        // Both calls use the same settings and differ only in facing, so any difference in extent
        // comes from the direction alone.
        val settings = settings("capsule", intArrayOf(2, 10))
        val east = ZapperShapes.CAPSULE.offsets(settings, Direction.EAST)
        val north = ZapperShapes.CAPSULE.offsets(settings, Direction.NORTH)

        assertTrue(
            east.maxOf { it.x } - east.minOf { it.x } > east.maxOf { it.z } - east.minOf { it.z },
            "east capsule runs along X",
        )
        assertTrue(
            north.maxOf { it.z } - north.minOf { it.z } > north.maxOf { it.x } - north.minOf { it.x },
            "north capsule runs along Z",
        )
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun torus_hasAHole(helper: GameTestHelper) = helper.unitTest {
        // With a ring radius of 6 and a tube parameter of 2, the origin must stay empty while
        // (6,0,0) on the ring is filled.
        val torus = ZapperShapes.TORUS.offsets(settings("torus", intArrayOf(6, 2))).toSet()

        assertFalse(torus.contains(BlockPos.ZERO), "torus center is empty")
        assertTrue(torus.contains(BlockPos(6, 0, 0)), "ring passes through its radius")
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun placement_attachesOrInsertsAlongTheFace(helper: GameTestHelper) = helper.unitTest {
        // The clicked block sits at y = 64 and its face points up, so attached shapes must start
        // at y = 65 and inserted ones must top out at 64.
        val target = BlockPos(10, 64, 10)
        val sphere = settings("ellipsoid", intArrayOf(3, 3, 3))

        // Each call builds a fresh placement from the same aim and settings, changing only the
        // placement option.
        fun placed(option: PlacementOptions) =
            ZapperShapes.ELLIPSOID.place(
                helper.level,
                ShapeAim(target, Direction.UP, Direction.NORTH, option, TerrainTools.Fill),
                sphere,
            ).positions

        assertTrue(placed(PlacementOptions.Attached).all { it.y > target.y }, "attached shape sits on top of the face")
        assertEquals(target.y + 1, placed(PlacementOptions.Attached).minOf { it.y }, "attached shape touches the face")
        assertEquals(target.y, placed(PlacementOptions.Inserted).maxOf { it.y }, "inserted shape ends at the clicked block")
        assertTrue(placed(PlacementOptions.Merged).contains(target), "merged shape is centered on the clicked block")
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun settings_areClampedToTheConfiguredLimits(helper: GameTestHelper) = helper.unitTest {
        // The radii 999, -5 and 4 are expected to become the configured maximum, 0 and 4, so each
        // value is clamped on its own.
        val clamped = settings("ellipsoid", intArrayOf(999, -5, 4), hollow = true)
            .clampedTo(ZapperShapes.ELLIPSOID)

        assertEquals(
            listOf(CBBeesConfig.zapperMaxRadius.get(), 0, 4),
            clamped.params,
            "radii",
        )
        // Clamping a surface shape is expected to clear the hollow flag even though it was
        // requested.
        assertFalse(
            settings("surface", intArrayOf(3), hollow = true)
                .clampedTo(ZapperShapes.SURFACE).hollow,
            "flood shapes cannot be hollow",
        )
    }
}
