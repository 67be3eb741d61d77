/*
 * Game tests that check the planner items by running CopyAreaPacket and PrintSchematicPacket
 * directly on a fake server player holding a planner stack. Each test then inspects the stack's
 * schematic data components, the world blocks and the player's JobHistory. The fake player comes
 * from one fixed profile, so its game mode and undo history can carry between tests. The print
 * tests take care of that state at the start or the end. Printing needs a prior copy, because the
 * copy is what fills the clipboard that print places.
 */
package de.quavanex.cbbees.gametest.copy

import com.mojang.authlib.GameProfile
import com.simibubi.create.AllDataComponents
import com.simibubi.create.content.schematics.SchematicItem
import de.quavanex.cbbees.content.planner.AllPlanners
import de.quavanex.cbbees.content.planner.MasterPlannerItem
import de.quavanex.cbbees.content.schematics.ConstructionPlannerItem
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.content.domain.history.JobHistory
import de.quavanex.cbbees.network.CopyAreaPacket
import de.quavanex.cbbees.network.PrintSchematicPacket
import java.util.UUID
import kotlin.jvm.JvmStatic
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.GameType
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings
import net.neoforged.neoforge.common.util.FakePlayerFactory

/**
 * Verifies the Copy Planner: copying saves a schematic anchored **where it was copied**, printing
 * places it instantly and is creative-only, and the Copy Planner keeps its clipboard after printing
 * so it can be pasted again.
 */
object CopyPlannerTests {
    /**
     * Every test runs in this one empty structure; positions are given relative to it and turned
     * into world positions with absolutePos.
     */
    private const val EMPTY = "cbbees:gametest/empty3x3"

    /**
     * A fixed profile means every call asks FakePlayerFactory for the same identity, which is why
     * per-player state has to be cleaned up by hand further down.
     */
    private val PROFILE = GameProfile(UUID.fromString("6c0f6f43-3b3a-4c1e-9d55-0b1f5a1c0c0e"), "cbbees-copy-test")

    /**
     * Puts the stack in the fake player's main hand, so a packet executed for that player works on
     * this planner.
     */
    private fun GameTestHelper.playerHolding(stack: ItemStack): ServerPlayer =
        FakePlayerFactory.get(level, PROFILE).apply { setItemInHand(InteractionHand.MAIN_HAND, stack) }

    // -- copy -------------------------------------------------------------------------------

    /** Copying a 2×2×2 `(0,1,0)` → `(1,2,1)` saves stone + planks, anchored where it was copied. */
    @GameTest(template = EMPTY)
    @JvmStatic
    fun copy_fillsClipboardWhereItWasCopied(helper: GameTestHelper) {
        // The corners differ on every axis, which gives a 2×2×2 box; only two of its eight cells
        // get a block, so the air cells can be told apart.
        val corner = helper.absolutePos(BlockPos(0, 1, 0))
        val opposite = helper.absolutePos(BlockPos(1, 2, 1))
        helper.level.setBlockAndUpdate(corner, Blocks.STONE.defaultBlockState())
        helper.level.setBlockAndUpdate(opposite, Blocks.OAK_PLANKS.defaultBlockState())
        val stack = AllItems.COPY_PLANNER.asStack()
        val player = helper.playerHolding(stack)
        // The corners are passed largest first, so the anchor check below shows the min corner is
        // chosen whatever the argument order.
        helper.assertTrue(CopyAreaPacket(opposite, corner, false).execute(player), "Copy should succeed")

        helper.assertTrue(stack.get(AllDataComponents.SCHEMATIC_FILE) == "cbbees/clipboard.nbt", "Clipboard file not set")
        helper.assertTrue(stack.get(AllDataComponents.SCHEMATIC_ANCHOR) == corner, "Clipboard should be anchored at the min corner")
        helper.assertTrue(stack.getOrDefault(AllDataComponents.SCHEMATIC_DEPLOYED, false), "Clipboard should be deployed")
        // Bounds are the inclusive size, max minus min plus one on each axis: (1-0+1, 2-1+1,
        // 1-0+1) = (2, 2, 2).
        helper.assertTrue(stack.get(AllDataComponents.SCHEMATIC_BOUNDS) == BlockPos(2, 2, 2), "Bounds were ${stack.get(AllDataComponents.SCHEMATIC_BOUNDS)}")

        val template = SchematicItem.loadSchematic(helper.level, stack)
        // Filtering at BlockPos.ZERO with default settings gives positions relative to the
        // template, so stone at the anchor shows as (0,0,0) and planks as (1,2,1)-(0,1,0) =
        // (1,1,1).
        val blocks = template.filterBlocks(BlockPos.ZERO, StructurePlaceSettings(), Blocks.STONE) +
            template.filterBlocks(BlockPos.ZERO, StructurePlaceSettings(), Blocks.OAK_PLANKS)
        helper.assertTrue(
            blocks.map { it.pos() }.toSet() == setOf(BlockPos.ZERO, BlockPos(1, 1, 1)),
            "Copied blocks were ${blocks.map { it.pos() }}",
        )

        // The source block is read again after copying to show the copy only reads the world.
        helper.assertTrue(helper.level.getBlockState(corner).`is`(Blocks.STONE), "Copy must not touch the world")
        helper.succeed()
    }

    /** Copying is Copy-Planner-only: another planner is left untouched. */
    @GameTest(template = EMPTY)
    @JvmStatic
    fun copy_requiresCopyPlanner(helper: GameTestHelper) {
        val stack = AllItems.CONSTRUCTION_PLANNER.asStack()
        val pos = helper.absolutePos(BlockPos(0, 1, 0))
        // A single-block area is enough here, since the refusal depends on the item type and not
        // on the area.
        helper.assertFalse(CopyAreaPacket(pos, pos, false).execute(helper.playerHolding(stack)), "Copy should be refused")
        helper.assertFalse(ConstructionPlannerItem.hasSchematic(stack), "Planner should stay empty")
        helper.succeed()
    }

    /**
     * The [MasterPlannerItem] dispatches to the Copy Planner: with the Copy Planner selected, a
     * copy through the Master-Planner is captured just like one through the Copy Planner itself.
     */
    @GameTest(template = EMPTY)
    @JvmStatic
    fun copy_worksFromMasterPlanner(helper: GameTestHelper) {
        val stack = AllItems.MASTER_PLANNER.asStack()
        // Cycles forward until the Copy Planner is selected; this relies on COPY being in the
        // cycle order of the Master-Planner.
        while (MasterPlannerItem.currentPlanner(stack) != AllPlanners.COPY) {
            MasterPlannerItem.cycle(stack, true)
        }
        val pos = helper.absolutePos(BlockPos(0, 1, 0))
        helper.level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState())
        helper.assertTrue(CopyAreaPacket(pos, pos, false).execute(helper.playerHolding(stack)), "Copy should succeed")
        // The check goes through schematicPlannerOf, so it shows which planner the stack resolves
        // to after the copy.
        helper.assertTrue(
            AllPlanners.schematicPlannerOf(stack) == AllPlanners.COPY,
            "Master-Planner should place as the Copy Planner",
        )
        helper.succeed()
    }

    // -- print -----------------------------------------------------------------------------

    /** Printing places the clipboard instantly at the target and records it as one undoable change. */
    @GameTest(template = EMPTY)
    @JvmStatic
    fun print_placesInstantlyRecordsUndoAndKeepsClipboard(helper: GameTestHelper) {
        val sourceCorner = helper.absolutePos(BlockPos(0, 1, 0))
        // The print target is set apart from the source and cleared to air, so stone found there
        // afterwards can only come from the print.
        val touchPoint = helper.absolutePos(BlockPos(2, 1, 2))
        helper.level.setBlockAndUpdate(sourceCorner, Blocks.STONE.defaultBlockState())
        helper.level.setBlockAndUpdate(touchPoint, Blocks.AIR.defaultBlockState())
        val stack = AllItems.COPY_PLANNER.asStack()
        // Creative mode is set first, since print_requiresCreative shows survival players are
        // refused.
        val player = helper.playerHolding(stack).apply { setGameMode(GameType.CREATIVE) }
        val history = JobHistory.of(player)
        // Empties the shared player's undo stack, so the next popUndo returns the entry of this
        // print and not one left by another test.
        while (history.popUndo() != null) { /* isolate from earlier tests */ }

        // Copies a single stone block, so the clipboard is one block that lands exactly on the
        // touch point when printed unrotated.
        CopyAreaPacket(sourceCorner, sourceCorner, false).execute(player)
        helper.assertTrue(
            PrintSchematicPacket(touchPoint, Rotation.NONE, Mirror.NONE).execute(player),
            "Print should succeed",
        )
        helper.assertTrue(helper.level.getBlockState(touchPoint).`is`(Blocks.STONE), "Print should place the clipboard instantly")
        helper.assertTrue(ConstructionPlannerItem.hasSchematic(stack), "Copy Planner should keep its clipboard after printing")

        val entry = history.popUndo()
        // A one-block clipboard should give exactly one changed position, the touch point, in a
        // single history entry.
        helper.assertTrue(entry?.changes?.keys == setOf(touchPoint), "Print should record one undoable change, got ${entry?.changes?.keys}")
        // Restores survival, so the shared fake player does not stay creative for later tests.
        player.setGameMode(GameType.SURVIVAL)
        helper.succeed()
    }

    /** Printing is creative-only. */
    @GameTest(template = EMPTY)
    @JvmStatic
    fun print_requiresCreative(helper: GameTestHelper) {
        val stack = AllItems.COPY_PLANNER.asStack()
        val player = helper.playerHolding(stack).apply { setGameMode(GameType.SURVIVAL) }
        val pos = helper.absolutePos(BlockPos(0, 1, 0))
        // The copy result is not asserted; the refusal below is expected from survival mode alone.
        CopyAreaPacket(pos, pos, false).execute(player)
        helper.assertFalse(PrintSchematicPacket(pos, Rotation.NONE, Mirror.NONE).execute(player), "Survival players cannot print")
        helper.succeed()
    }

    /**
     * Releasing the schematic keeps the Copy Planner's clipboard, so it can be pasted again.
     * The Construction Planner still clears.
     */
    @GameTest(template = EMPTY)
    @JvmStatic
    fun paste_keepsClipboardButConstructionClearsSchematic(helper: GameTestHelper) {
        val copyStack = AllItems.COPY_PLANNER.asStack()
        // The schematic file is set straight on both stacks, which fills them without running a
        // copy.
        copyStack.set(AllDataComponents.SCHEMATIC_FILE, "cbbees/clipboard.nbt")
        val constructionStack = AllItems.CONSTRUCTION_PLANNER.asStack()
        constructionStack.set(AllDataComponents.SCHEMATIC_FILE, "house.nbt")

        // The same call is made on both item types; the assertions below show its outcome depends
        // on which planner the stack is.
        ConstructionPlannerItem.releaseSchematic(copyStack)
        ConstructionPlannerItem.releaseSchematic(constructionStack)

        helper.assertTrue(ConstructionPlannerItem.hasSchematic(copyStack), "Copy Planner should keep its clipboard")
        helper.assertFalse(ConstructionPlannerItem.hasSchematic(constructionStack), "Construction Planner should be cleared")
        helper.succeed()
    }
}
