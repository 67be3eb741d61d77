/*
 * Checks that the "direction" facing of Refined Storage blocks turns correctly when a schematic is
 * rotated or mirrored. The helpers read and set that property by its string names, going through a
 * generic Property<T> so that values and names can be converted. The first test feeds block states
 * straight into BlockTransforms.rotate and mirror. The second places a real importer, copies it
 * into a StructureTemplate and places that template twice, once without rotation and once turned
 * clockwise.
 */
package de.quavanex.cbbees.gametest.compat

import de.quavanex.cbbees.content.schematics.BlockTransforms
import de.quavanex.cbbees.gametest.dsl.unitTest

import net.minecraft.core.BlockPos
import net.minecraft.core.Vec3i
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.properties.Property
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate

/**
 * Refined Storage blocks face a direction, so turning a schematic around has to
 * keep that facing pointing the right way.
 */
object RefinedStorageSchematicTests {

    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    private fun block(id: String): Block =
        BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("refinedstorage", id))

    /**
     * first throws NoSuchElementException if the block has no property named "direction".
     */
    private fun directionProperty(state: BlockState): Property<*> =
        state.properties.first { it.name == "direction" }

    /** The name of the state's current facing. */
    private fun facing(state: BlockState): String =
        directionProperty(state).let { nameOf(state, it) }

    /**
     * The type parameter ties the value to its property, so getName accepts the value read from
     * the state.
     */
    private fun <T : Comparable<T>> nameOf(state: BlockState, property: Property<T>): String =
        property.getName(state.getValue(property))

    /** The default state of the given Refined Storage block, facing [direction]. */
    private fun facing(id: String, direction: String): BlockState =
        block(id).defaultBlockState().let { withName(it, directionProperty(it), direction) }

    /**
     * getValue gives an Optional, so get() throws if the name is not a valid value of this block's
     * property.
     */
    private fun <T : Comparable<T>> withName(state: BlockState, property: Property<T>, name: String): BlockState =
        state.setValue(property, property.getValue(name).get())

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun facings_turnWithTheSchematic(helper: GameTestHelper) = helper.unitTest {
        // rotate returns a nullable state, so !! fails the test if no state comes back.
        assertEquals("north", facing(BlockTransforms.rotate(facing("importer", "north"), Rotation.NONE)!!), "no rotation keeps the facing")

        // Turning 90 degrees clockwise takes north to east.
        assertEquals("east", facing(BlockTransforms.rotate(facing("importer", "north"), Rotation.CLOCKWISE_90)!!), "importer turns clockwise")
        assertEquals("up", facing(BlockTransforms.rotate(facing("importer", "up"), Rotation.CLOCKWISE_90)!!), "up stays up")

        // The grid's value pairs a vertical part with a horizontal part: the horizontal part turns
        // from north to east and "up" is kept.
        assertEquals("up_east", facing(BlockTransforms.rotate(facing("grid", "up_north"), Rotation.CLOCKWISE_90)!!), "grid lying down turns too")

        // LEFT_RIGHT swaps north and south.
        assertEquals("south", facing(BlockTransforms.mirror(facing("importer", "north"), Mirror.LEFT_RIGHT)!!), "mirroring flips the facing")
    }

    /**
     * The same facings, but set on a real block and run through a real
     * [StructureTemplate].
     */
    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun placingASchematic_keepsTheFacing(helper: GameTestHelper) = helper.unitTest {
        val original = helper.absolutePos(BlockPos(0, 1, 0))
        helper.level.setBlock(original, facing("importer", "north"), Block.UPDATE_ALL)

        assertEquals("north", facing(helper.level.getBlockState(original)), "the original faces north")

        val template = StructureTemplate()
        // The size Vec3i(1,1,1) captures only the importer; false leaves entities out and null
        // ignores no block.
        template.fillFromWorld(helper.level, original, Vec3i(1, 1, 1), false, null)

        val unrotated = helper.absolutePos(BlockPos(2, 1, 0))
        // Default settings apply no rotation, so the facing should read north exactly as it does
        // on the original.
        template.placeInWorld(helper.level, unrotated, unrotated, StructurePlaceSettings(), helper.level.random, Block.UPDATE_ALL)
        assertEquals("north", facing(helper.level.getBlockState(unrotated)), "placed without rotation")

        val rotated = helper.absolutePos(BlockPos(2, 1, 2))
        // A 1x1x1 template turns onto its own position, so the rotated block lands exactly at
        // rotated and can be read back there.
        template.placeInWorld(helper.level, rotated, rotated, StructurePlaceSettings().setRotation(Rotation.CLOCKWISE_90), helper.level.random, Block.UPDATE_ALL)
        assertEquals("east", facing(helper.level.getBlockState(rotated)), "placed turned clockwise")
    }
}
