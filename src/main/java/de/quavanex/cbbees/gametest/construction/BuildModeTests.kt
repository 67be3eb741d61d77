/*
 * Game tests for the build modes and for the in-the-way check. Each test lays stone beside two
 * glass blocks, copies the stone and the empty cell east of it with the copy planner, and anchors
 * the copy on the glass. The first three tests turn that planner into task batches through
 * SchematicCreateBridge with one mode and read the batches through Site. The last test loads the
 * template directly and asks BlocksInTheWay which world blocks the build would replace, before and
 * after the glass turns to stone.
 */
package de.quavanex.cbbees.gametest.construction

import com.mojang.authlib.GameProfile
import com.simibubi.create.AllDataComponents
import com.simibubi.create.content.schematics.SchematicItem
import de.quavanex.cbbees.content.domain.action.impl.PlaceBlockAction
import de.quavanex.cbbees.content.domain.action.impl.RemoveBlockAction
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.schematics.BlocksInTheWay
import de.quavanex.cbbees.content.schematics.BuildMode
import de.quavanex.cbbees.content.schematics.BuildModes
import de.quavanex.cbbees.content.schematics.SchematicCreateBridge
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.network.CopyAreaPacket
import kotlin.jvm.JvmStatic
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings
import net.neoforged.neoforge.common.util.FakePlayerFactory
import java.util.UUID

object BuildModeTests {

    private const val EMPTY = "cbbees:gametest/empty3x3"
    /**
     * One fixed profile is shared by the fake player of every test.
     */
    private val PROFILE = GameProfile(
        UUID.fromString("0b6f3c1e-5d2a-4f7e-9c1b-3a8d2e6f4b71"),
        "cbbees-build-mode-test",
    )

    /**
     * What the tests check on the work queue: whether a spot is broken and where
     * it is built, taken straight from what the job would actually do.
     */
    private class Site(
        val stoneSpot: BlockPos,
        val emptySpot: BlockPos,
        val batches: List<TaskBatch>,
    ) {
        // Positions here are absolute, since the spots come from helper.absolutePos, so they
        // compare directly with action positions.
        fun removes(pos: BlockPos) = batches.any { batch ->
            batch.tasks.any { (it.action as? RemoveBlockAction)?.pos == pos }
        }

        // Returns the first batch holding a placement at pos, or null when none does; callers
        // treat null as not built and read the batch's phase otherwise.
        fun places(pos: BlockPos) = batches.firstOrNull { batch ->
            batch.tasks.any { (it.action as? PlaceBlockAction)?.pos == pos }
        }

        // Throws when no batch removes pos, so callers check removes first; a failed assertion
        // throws and stops the test before reaching this.
        fun removalPhase(pos: BlockPos) = batches.first { batch ->
            batch.tasks.any { (it.action as? RemoveBlockAction)?.pos == pos }
        }.phase
    }

    /** Places stone with two glass blocks next to it, copies the stone row and anchors the copy on the glass. */
    private fun copyStoneOntoGlass(helper: GameTestHelper): ItemStack {
        helper.setBlock(BlockPos(0, 1, 0), Blocks.STONE)
        helper.setBlock(BlockPos(0, 1, 1), Blocks.GLASS)
        helper.setBlock(BlockPos(1, 1, 1), Blocks.GLASS)

        val planner = AllItems.COPY_PLANNER.asStack()
        val player = FakePlayerFactory.get(helper.level, PROFILE)
        player.setItemInHand(InteractionHand.MAIN_HAND, planner)

        // The copied area spans two cells along x: the stone and the cell east of it, which stays
        // empty.
        val from = helper.absolutePos(BlockPos(0, 1, 0))
        val to = helper.absolutePos(BlockPos(1, 1, 0))
        helper.assertTrue(CopyAreaPacket(from, to, false).execute(player), "Copy should succeed")
        // Anchoring on the glass at (0,1,1) puts the copy's stone on that glass and its empty cell
        // on the glass at (1,1,1).
        planner.set(AllDataComponents.SCHEMATIC_ANCHOR, helper.absolutePos(BlockPos(0, 1, 1)))
        return planner
    }

    /** The schematic holds stone and air; the stone lands on one glass block, the air on the other. */
    private fun buildOverBlocks(helper: GameTestHelper, mode: BuildMode): Site {
        val planner = copyStoneOntoGlass(helper)

        val origin = helper.absolutePos(BlockPos(0, 1, 1))
        val job = BeeJob(UUID.randomUUID(), origin, helper.level, JobType.Construction)

        val bridge = SchematicCreateBridge(helper.level, mode)
        helper.assertTrue(bridge.loadSchematic(planner), "Schematic should load")
        // The empty cell sits one step east of the stone in the copy, so origin.east() is the
        // glass under it.
        return Site(origin, origin.east(), bridge.generateBuildTasks(job))
    }

    @GameTest(template = EMPTY)
    @JvmStatic
    fun replace_breaksBlocksInTheWayBeforeBuilding(helper: GameTestHelper) {
        val site = buildOverBlocks(helper, BuildModes.REPLACE)

        val place = site.places(site.stoneSpot)
        helper.assertTrue(place != null, "Stone should be placed")
        helper.assertTrue(site.removes(site.stoneSpot), "Glass in the way should be broken first")

        val removal = site.removalPhase(site.stoneSpot)
        // The earlier assertion throws when place is null, so the non-null assertion here holds;
        // phases order the batches, with lower ones first.
        helper.assertTrue(removal < place!!.phase, "Breaking must happen before building")
        // Replace only clears cells that the schematic fills, so the glass under the empty cell
        // stays.
        helper.assertFalse(site.removes(site.emptySpot), "Replace should leave blocks where the schematic is empty")

        helper.succeed()
    }

    @GameTest(template = EMPTY)
    @JvmStatic
    fun keep_skipsSpotsThatAreTaken(helper: GameTestHelper) {
        val site = buildOverBlocks(helper, BuildModes.KEEP)

        helper.assertTrue(site.places(site.stoneSpot) == null, "Keep should not build over glass")
        // Keep must yield no RemoveBlockAction in any batch, not just at the two spots.
        helper.assertTrue(site.batches.none { batch -> batch.tasks.any { it.action is RemoveBlockAction } }, "Keep should never break blocks")

        helper.succeed()
    }

    @GameTest(template = EMPTY)
    @JvmStatic
    fun clear_alsoClearsWhereTheSchematicIsEmpty(helper: GameTestHelper) {
        val site = buildOverBlocks(helper, BuildModes.CLEAR)

        helper.assertTrue(site.places(site.stoneSpot) != null, "Stone should be placed")
        helper.assertTrue(site.removes(site.stoneSpot), "Glass under the stone should be broken")
        // Unlike replace, clear also breaks glass where the copy holds nothing.
        helper.assertTrue(site.removes(site.emptySpot), "Glass where the schematic is empty should be broken")

        helper.succeed()
    }

    @GameTest(template = EMPTY)
    @JvmStatic
    fun inTheWay_onlyCountsBlocksTheBuildWouldReplace(helper: GameTestHelper) {
        // The stone goes on the glass, so the glass is in the way.
        val planner = copyStoneOntoGlass(helper)
        val origin = helper.absolutePos(BlockPos(0, 1, 1))

        // Loads the template straight from the planner, without the bridge or a build mode.
        val template = SchematicItem.loadSchematic(helper.level, planner)

        // Exactly one entry is expected: the glass under the stone counts, the glass under the
        // empty cell does not.
        val inTheWay = BlocksInTheWay.find(helper.level, template, origin, StructurePlaceSettings())
        helper.assertTrue(
            inTheWay == listOf(origin),
            "Only the glass under the stone is in the way, got $inTheWay",
        )

        // Once the matching block is there, nothing is in the way.
        helper.setBlock(BlockPos(0, 1, 1), Blocks.STONE)
        // The same template is checked again; a block equal to the one the schematic would place
        // there is not in the way.
        val after = BlocksInTheWay.find(helper.level, template, origin, StructurePlaceSettings())
        helper.assertTrue(after.isEmpty(), "A matching block is not in the way, got $after")
        helper.succeed()
    }
}
