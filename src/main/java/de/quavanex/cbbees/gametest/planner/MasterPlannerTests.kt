/*
 * Game tests for the Master Planner item, whose selected planner lives on the item stack itself.
 * Each test builds a fresh stack, so no state is shared between tests. Within a test, every cycle
 * or select call changes that stack, and later assertions depend on the earlier calls. The first
 * two tests cover cycling order and per-planner identity. The last one drives Create's instant
 * schematic handler with a fake player holding the stack in Schematic and Quill mode, then checks
 * how the stack ends up.
 */
package de.quavanex.cbbees.gametest.planner

import com.mojang.authlib.GameProfile
import com.simibubi.create.AllDataComponents
import com.simibubi.create.Create
import de.quavanex.cbbees.content.planner.AllPlanners
import de.quavanex.cbbees.content.planner.MasterPlannerItem
import de.quavanex.cbbees.content.planner.SchematicAndQuillPlanner
import de.quavanex.cbbees.items.AllItems
import kotlin.jvm.JvmStatic
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.InteractionHand
import net.minecraft.world.level.block.Blocks
import net.neoforged.neoforge.common.util.FakePlayerFactory
import java.util.UUID

object MasterPlannerTests {

    /**
     * Shared by the first two tests; the schematic test uses the empty3x3 template instead.
     */
    private const val TEMPLATE = "cbbees:gametest/construction/cbbees_construction"

    @GameTest(template = TEMPLATE)
    @JvmStatic
    fun masterPlanner_cyclesThroughAllPlanners(helper: GameTestHelper) {
        val stack = AllItems.MASTER_PLANNER.asStack()
        helper.assertTrue(
            MasterPlannerItem.currentPlanner(stack) == AllPlanners.CONSTRUCTION,
            "Should start as the Construction Planner",
        )

        // Forward cycling visits every other planner once and wraps around.
        val visited = AllPlanners.ALL.map { MasterPlannerItem.cycle(stack, true) }
        // Mapping over ALL calls cycle exactly ALL.size times, for example four planners [C, D, P,
        // Co] give D, P, Co, C. That last call leaves the stack on Construction again, which is
        // why the next backward step must land on ALL.last().
        helper.assertTrue(
            visited == AllPlanners.ALL.drop(1) + AllPlanners.ALL.first(),
            "Forward cycle order was $visited",
        )

        // Backward cycling goes in the opposite direction and wraps around in reverse.
        helper.assertTrue(
            MasterPlannerItem.cycle(stack, false) == AllPlanners.ALL.last(),
            "Backward cycle should wrap around",
        )
        helper.succeed()
    }

    @GameTest(template = TEMPLATE)
    @JvmStatic
    fun masterPlanner_actsOnlyAsCurrentPlanner(helper: GameTestHelper) {
        val stack = AllItems.MASTER_PLANNER.asStack()

        MasterPlannerItem.cycle(stack, true) // now holds the Deconstruction Planner
        // isIn on the master stack answers only for its selected planner, so the other planners
        // must report false even though the item supports them all.
        helper.assertTrue(AllPlanners.DECONSTRUCTION.isIn(stack), "Should act as the Deconstruction Planner")
        helper.assertFalse(AllPlanners.CONSTRUCTION.isIn(stack), "Should not act as the Construction Planner")
        helper.assertFalse(AllPlanners.PICKUP.isIn(stack), "Should not act as the Pickup Planner")
        helper.assertFalse(AllPlanners.COPY.isIn(stack), "Should not act as the Copy Planner")

        // A standalone planner item still counts as its own planner.
        helper.assertTrue(AllPlanners.PICKUP.isIn(AllItems.PICKUP_PLANNER.asStack()), "Standalone planners still count")
        helper.succeed()
    }

    @GameTest(template = "cbbees:gametest/empty3x3")
    @JvmStatic
    fun masterPlanner_savesSchematicLikeTheSchematicAndQuill(helper: GameTestHelper) {
        val stack = AllItems.MASTER_PLANNER.asStack()
        // select jumps straight to a planner without cycling, so this test does not depend on the
        // cycle order.
        MasterPlannerItem.select(stack, AllPlanners.SCHEMATIC_AND_QUILL)
        helper.assertTrue(
            SchematicAndQuillPlanner.isHeld(stack),
            "Master-Planner should count as the Schematic and Quill",
        )
        // Fully qualified to avoid a clash with the imported AllItems from this mod.
        val schematicAndQuillStack = com.simibubi.create.AllItems.SCHEMATIC_AND_QUILL.asStack()
        helper.assertTrue(
            SchematicAndQuillPlanner.isHeld(schematicAndQuillStack),
            "The real Schematic and Quill still counts",
        )

        // Put a block into the area that gets saved.
        val origin = helper.absolutePos(BlockPos(0, 1, 0))
        // The saved area must hold a real block so the handler has something to save.
        helper.level.setBlockAndUpdate(origin, Blocks.STONE.defaultBlockState())

        // A fixed profile UUID gives the same fake player on every run, and the handler reads the
        // item from this player's main hand.
        val player = FakePlayerFactory.get(
            helper.level,
            GameProfile(UUID.fromString("0d3c1f2e-5a6b-4c7d-8e9f-a0b1c2d3e4f5"), "cbbees-quill-test"),
        )
        player.setItemInHand(InteractionHand.MAIN_HAND, stack)

        // Trigger the saving packet's handling
        Create.SCHEMATIC_RECEIVER.handleInstantSchematic(
            player,
            "quill_test.nbt",
            helper.level,
            origin,
            BlockPos(1, 1, 1),
        )

        // Should not be converted into a schematic
        helper.assertTrue(player.mainHandItem === stack, "Master-Planner must not be replaced by a schematic")
        // Should have switched to the Construction Planner
        helper.assertTrue(
            MasterPlannerItem.currentPlanner(stack) == AllPlanners.CONSTRUCTION,
            "Should switch to the Construction Planner",
        )
        // The file name passed to the handler should end up stored on the stack's data components.
        helper.assertTrue(
            stack.get(AllDataComponents.SCHEMATIC_FILE) == "quill_test.nbt",
            "Saved schematic should be loaded",
        )
        helper.assertTrue(
            stack.get(AllDataComponents.SCHEMATIC_ANCHOR) == origin,
            "Schematic should be placed where it was saved",
        )
        helper.succeed()
    }
}
