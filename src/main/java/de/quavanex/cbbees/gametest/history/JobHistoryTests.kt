/*
 * Game tests for the block-change history that backs undo and redo. The first test runs a real
 * construction through the job pool and then pops the entry recorded for it. It rebuilds that
 * entry into an undo job with HistoryJobRequest.reverseEdits and reverseBatches, and checks both
 * the restored world and the redo entry it leaves behind. The other tests work on entries built by
 * entry() without a pool: they cover merging changes per position, skipping blocks that changed
 * since recording, the save/load round trip and the phase order of the reverse batches.
 */
package de.quavanex.cbbees.gametest.history

import de.quavanex.cbbees.content.domain.action.impl.PlaceBlockAction
import de.quavanex.cbbees.content.domain.action.impl.RemoveBlockAction
import de.quavanex.cbbees.content.domain.history.BlockSnapshot
import de.quavanex.cbbees.content.domain.history.HistoryEntry
import de.quavanex.cbbees.content.domain.history.HistoryJobRequest
import de.quavanex.cbbees.content.domain.history.JobHistorySavedData
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.gametest.GameTestSetup
import de.quavanex.cbbees.gametest.dsl.BeeTestScope
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestAssertException
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import java.util.UUID

object JobHistoryTests {
    private const val EMPTY = "cbbees:gametest/empty3x3"
    private const val CONSTRUCTION = "cbbees:gametest/construction/cbbees_construction"

    /**
     * The tests compare snapshots with ==, so these shared constants serve as both the recorded
     * and the expected values.
     */
    private val DIRT = BlockSnapshot(Blocks.DIRT.defaultBlockState(), null)
    private val STONE = BlockSnapshot(Blocks.STONE.defaultBlockState(), null)
    private val AIR = BlockSnapshot(Blocks.AIR.defaultBlockState(), null)
    private val WATER = BlockSnapshot(Blocks.WATER.defaultBlockState(), null)

    /**
     * Undoing a finished construction restores the block it replaced and clears the positions that
     * were empty before. The undo job is built by hand from the recorded history entry.
     */
    @GameTest(template = CONSTRUCTION, setupTicks = 20, timeoutTicks = 12_000)
    @JvmStatic
    fun undoConstruction_restoresReplacedBlockAndClearsTheRest(helper: GameTestHelper) {
        val scope = BeeTestScope(helper, helper.level)
        val structure = scope.scanStructure {}

        val jobPool = scope.setupNetwork(structure)
        // The vault is the block below the first port valid for pickup. Three dirt cover the three
        // placements, and the single cobblestone matches the one block the undo has to put back.
        val vaultPos = structure.ports.first { it.isValidForPickup }.blockPos.below()
        scope.insertItems(vaultPos, Items.DIRT, 3)
        scope.insertItems(vaultPos, Items.COBBLESTONE, 1)

        // The first target starts as cobblestone so the construction replaces a block; the others start empty
        val layout = (1..3).map { helper.absolutePos(BlockPos(it, 1, 2)) }
        scope.level.setBlockAndUpdate(layout[0], Blocks.COBBLESTONE.defaultBlockState())
        layout.drop(1).forEach { scope.level.setBlockAndUpdate(it, Blocks.AIR.defaultBlockState()) }

        // A random owner keeps this history apart from histories left by other tests in the same
        // saved data.
        val owner = UUID.randomUUID()
        val history = JobHistorySavedData.get(scope.level.server).history(owner)

        val placements = layout.map {
            GameTestSetup.PlacementTask(it, Blocks.DIRT.defaultBlockState(), listOf(ItemStack(Items.DIRT)))
        }
        val construction = scope.construct(placements).also { it.ownerId = owner }
        // The entry is pushed before the job runs, yet it must hold three changes later, so
        // changes reach it while the job places blocks.
        history.pushUndo(HistoryEntry(construction.jobId, construction.jobType, construction.dimensionKey), fresh = true)

        helper.startSequence()
            .thenWaitUntil {
                jobPool.tick(scope.level.gameTime)
                for (position in layout) {
                    helper.assertTrue(scope.level.getBlockState(position).`is`(Blocks.DIRT), "Expected dirt at $position")
                }
            }
            .thenExecute {
                val build = history.popUndo() ?: throw GameTestAssertException("Construction was not recorded")
                helper.assertTrue(build.changes.size == 3, "Expected 3 recorded changes, got ${build.changes.size}")
                // Changes are keyed by absolute position, and the replaced cobblestone must appear
                // as the before-state of the first target.
                helper.assertTrue(build.changes[layout[0]]?.before?.state?.`is`(Blocks.COBBLESTONE) == true, "Replaced block not captured")

                val undoRequestId = UUID.randomUUID()
                val undoJob = BeeJob(undoRequestId, startPos = layout[1], level = scope.level, jobType = JobType.Undo, ownerId = owner)
                // All three positions still hold the recorded dirt, so none is skipped as
                // changed-since and all three are reversed.
                val edits = HistoryJobRequest.reverseEdits(build) { scope.level.getBlockState(it) }
                undoJob.addBatches(HistoryJobRequest.reverseBatches(scope.level, edits, undoJob))
                // The redo entry takes the undo job's id but keeps the original build's job type,
                // and it is pushed before dispatch, just as the construction's entry was.
                history.pushRedo(HistoryEntry(undoJob.jobId, build.jobType, undoJob.dimensionKey))
                jobPool.dispatchNewJob(undoJob)
            }
            .thenWaitUntil {
                jobPool.tick(scope.level.gameTime)
                helper.assertTrue(
                    scope.level.getBlockState(layout[0]).`is`(Blocks.COBBLESTONE),
                    "Cobblestone should be back, found ${scope.level.getBlockState(layout[0])}",
                )
                for (position in layout.drop(1)) {
                    helper.assertTrue(scope.level.getBlockState(position).isAir, "Expected air at $position")
                }
            }
            .thenExecute {
                // The undo's own changes run from dirt back to cobblestone or air, so no
                // after-state may be dirt.
                val undo = history.popRedo() ?: throw GameTestAssertException("Undo was not recorded for redo")
                helper.assertTrue(undo.changes.size == 3, "Redo entry should hold 3 changes, got ${undo.changes.size}")
                helper.assertTrue(undo.changes.values.none { it.after.state.`is`(Blocks.DIRT) }, "Redo should lead back to the pre-construction states")
            }
            .thenSucceed()
    }

    /**
     * Positions whose block has changed since the entry was recorded are left out of the reverse
     * edits; only untouched positions are reverted.
     */
    @GameTest(template = EMPTY)
    @JvmStatic
    fun reverseEdits_skipsBlocksChangedSince(helper: GameTestHelper) {
        val intact = helper.absolutePos(BlockPos(0, 1, 0))
        val broken = helper.absolutePos(BlockPos(1, 1, 0))
        val job = entry()
        job.record(intact, AIR, DIRT)
        job.record(broken, AIR, DIRT)
        // The intact position now matches its recorded after-state (dirt); the broken one holds
        // stone instead, which differs from it.
        helper.setBlock(BlockPos(0, 1, 0), Blocks.DIRT)
        helper.setBlock(BlockPos(1, 1, 0), Blocks.STONE)

        val reverse = HistoryJobRequest.reverseEdits(job) { helper.level.getBlockState(it) }
        helper.assertTrue(reverse.keys == setOf(intact), "Only the untouched block should be reverted, got ${reverse.keys}")
        // The recorded before-state was air, so undoing means removing the dirt rather than
        // placing something.
        helper.assertTrue(reverse[intact]?.undo is RemoveBlockAction, "Undo should remove the placed block")
        helper.succeed()
    }

    /**
     * Later writes fold into the existing change for a position, and returning to the starting state
     * drops the position entirely.
     */
    @GameTest(template = EMPTY)
    @JvmStatic
    fun record_mergesChangesPerPosition(helper: GameTestHelper) {
        // Nothing touches the world here, so a relative position without absolutePos is enough.
        val pos = BlockPos(5, 5, 5)
        val job = entry()
        job.record(pos, STONE, AIR)
        // Stone to air then air to dirt fold into one change: the first before is kept and the
        // latest after replaces it.
        job.record(pos, AIR, DIRT)

        helper.assertTrue(
            job.changes[pos]?.before == STONE && job.changes[pos]?.after == DIRT,
            "Expected stone -> dirt",
        )

        // Going from dirt back to stone ends at the original before-state, so the change becomes a
        // no-op and is removed.
        job.record(pos, DIRT, STONE)
        helper.assertTrue(pos !in job.changes, "Returning to the original state should drop the change")
        helper.succeed()
    }

    /**
     * An entry saved to a tag and loaded back keeps its id, its type, its snapshots and the undo
     * action derived from them.
     */
    @GameTest(template = EMPTY)
    @JvmStatic
    fun entry_survivesSaveAndLoad(helper: GameTestHelper) {
        val pos = BlockPos(1, 2, 3)
        val job = entry()
        job.record(pos, STONE, DIRT)

        val tag = job.save(helper.level.registryAccess())
        // load can return null, and the test turns that into a failure instead of a null
        // dereference.
        val loaded = HistoryEntry.load(tag, helper.level.registryAccess())
            ?: throw GameTestAssertException("Entry failed to load")

        helper.assertTrue(loaded.jobId == job.jobId && loaded.jobType == JobType.Construction, "Header mismatch")
        val change = loaded.changes[pos] ?: throw GameTestAssertException("Change missing after load")
        helper.assertTrue(change.before == STONE && change.after == DIRT, "Snapshots mismatch: $change")
        // With stone as the before-state, the derived undo is a PlaceBlockAction that carries the
        // stone state.
        val undo = change.undo as? PlaceBlockAction
        helper.assertTrue(undo?.blockState == STONE.state, "Undo should place stone back, got ${change.undo}")
        helper.succeed()
    }

    /**
     * The reverse batches put fluids in a later phase than solid blocks.
     */
    @GameTest(template = EMPTY)
    @JvmStatic
    fun undo_placesFluidsAfterBlocks(helper: GameTestHelper) {
        val water = helper.absolutePos(BlockPos(0, 1, 0))
        val wall = helper.absolutePos(BlockPos(1, 1, 0))

        val job = entry()
        // Both positions end as air; the undo has to bring back water at one and stone at the
        // other.
        job.record(water, WATER, AIR)
        job.record(wall, STONE, AIR)

        val request = UUID.randomUUID()
        // This job only acts as the owner of the produced batches and is never dispatched, so its
        // Construction type has no effect on the result.
        val undo = BeeJob(request, startPos = wall, level = helper.level, jobType = JobType.Construction)
        val edits = HistoryJobRequest.reverseEdits(job) { helper.level.getBlockState(it) }
        // Keying by target position assumes one batch per position; getValue below throws if a
        // position got no batch.
        val batches = HistoryJobRequest.reverseBatches(helper.level, edits, undo).associateBy { it.targetPosition }

        helper.assertTrue(
            batches.getValue(water).phase > batches.getValue(wall).phase,
            "Water should come back after the wall, got ${batches.mapValues { it.value.phase }}",
        )
        helper.succeed()
    }

    /**
     * Each call gives a fresh Construction entry in the overworld with a random id and no changes.
     */
    private fun entry() = HistoryEntry(UUID.randomUUID(), JobType.Construction, Level.OVERWORLD)
}
