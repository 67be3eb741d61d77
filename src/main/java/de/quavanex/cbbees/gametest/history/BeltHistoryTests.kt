/*
 * Checks that removing one segment of a belt is undone by rebuilding the whole belt. The test lays
 * a three-segment belt between two shafts, then confirms that a RemoveBlockAction on the middle
 * segment reports every chain position as changed and inverts to a PlaceBeltAction. It then clears
 * the belt and runs that inversion with a StubWorker holding copies of the required items,
 * expecting the same chain from the same start. StubWorker only supplies an inventory and fixed
 * answers for the rest of BeeWorker.
 */
package de.quavanex.cbbees.gametest.history

import com.simibubi.create.AllBlocks
import com.simibubi.create.content.kinetics.belt.BeltBlock
import com.simibubi.create.content.kinetics.belt.item.BeltConnectorItem
import de.quavanex.cbbees.content.bee.server.BeeWorker
import de.quavanex.cbbees.content.domain.action.impl.PlaceBeltAction
import de.quavanex.cbbees.content.domain.action.impl.RemoveBlockAction
import de.quavanex.cbbees.content.domain.history.BlockSnapshot
import de.quavanex.cbbees.content.domain.network.BeeNetwork
import de.quavanex.cbbees.content.upgrades.BeeContext
import de.quavanex.cbbees.gametest.dsl.unitTest
import java.util.UUID
import kotlin.jvm.JvmStatic
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.RotatedPillarBlock
import net.neoforged.neoforge.fluids.FluidStack

object BeltHistoryTests {

    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun removingABeltSegment_capturesAndRestoresTheWholeChain(helper: GameTestHelper) = helper.unitTest {
        val level = helper.level

        // Build one three-segment belt between two shafts.
        val start = helper.absolutePos(BlockPos(0, 1, 1))
        val end = helper.absolutePos(BlockPos(2, 1, 1))
        val middle = start.relative(Direction.EAST)
        // The shafts turn about Z, across the belt's east-west run from x 0 to x 2.
        val shaft = AllBlocks.SHAFT.defaultState
            .setValue(RotatedPillarBlock.AXIS, Direction.Axis.Z)
        for (pos in listOf(start, end)) level.setBlockAndUpdate(pos, shaft)
        // With ends at x 0 and x 2, the belt gets three segments, one of them at middle.
        BeltConnectorItem.createBelts(level, start, end)

        val chain = BeltBlock.getBeltChain(level, start)
        assertEquals(3, chain.size, "belt was built")

        // Removing one middle segment changes all positions of the chain…
        val removal = RemoveBlockAction(middle)
        // The removal action is never executed here, so the belt is still standing when its
        // changed positions are read.
        assertEquals(chain.toSet(), removal.changedPositions(level).toSet(), "removing one segment changes the whole chain")

        // …and the inversion rebuilds the complete chain, not just that segment.
        val inversion = removal.inversion(level, middle, BlockSnapshot.capture(level, middle))
        // The snapshot of middle is captured while the belt still stands, so the inversion is
        // built from the intact chain.
        assertTrue(inversion is PlaceBeltAction, "belt removal is undone by placing the whole belt")

        // Remove the whole belt, then run the inversion with a worker holding
        // its required items.
        for (pos in chain) level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState())

        val placeBelt = inversion as PlaceBeltAction
        // The worker receives the placement's own required items, so execute can find and consume
        // what it needs.
        val worker = StubWorker(level, placeBelt.requiredItems)
        assertTrue(placeBelt.execute(level, worker, BeeContext()), "belt placement succeeds")

        // The same chain is back.
        assertEquals(chain, BeltBlock.getBeltChain(level, start), "the same chain is back")
    }

    /** Minimal [BeeWorker] carrying only the inventory a placement reads. */
    private class StubWorker(private val level: Level, items: List<ItemStack>) : BeeWorker {
        override val uuid: UUID = UUID.randomUUID()
        override val networkId: UUID = UUID.randomUUID()
        override var carriedFluid: FluidStack = FluidStack.EMPTY

        override fun blockPosition(): BlockPos = BlockPos.ZERO
        override fun level() = level

        /**
         * Copies keep shrink calls in removeFromInventory from changing the action's requiredItems
         * list.
         */
        private val inventory = items.map { it.copy() }.toMutableList()
        override fun addToInventory(stack: ItemStack): ItemStack {
            inventory.add(stack.copy())
            // Returning EMPTY means nothing is left over, which fits isInventoryFull always being
            // false.
            return ItemStack.EMPTY
        }

        override fun removeFromInventory(stack: ItemStack, count: Int) {
            var left = count
            // Stacks 3 and 4 with count 5: the first gives 3, the second gives 2 and keeps 2;
            // later stacks take 0.
            for (held in inventory.filter { ItemStack.isSameItem(it, stack) }) {
                val take = minOf(left, held.count)
                held.shrink(take)
                left -= take
            }
            // Emptied stacks are dropped, so isInventoryEmpty and getInventoryContents see only
            // stacks that still hold items.
            inventory.removeIf { it.isEmpty }
        }

        override fun getInventoryContents() = inventory
        override fun isInventoryFull() = false
        override fun isInventoryEmpty() = inventory.isEmpty()
        /**
         * Always true, so no placement in this test is held back by the drain check.
         */
        override fun consumeSpring(baseDrain: Double) = true
        override fun getBeeContext() = BeeContext()
        override fun network(): BeeNetwork? = null
        override fun getHiveId() = super.getHiveId()
        override fun getWorkerX() = 0.0
        override fun getWorkerY() = 0.0
        override fun getWorkerZ() = 0.0
        override fun dropInventory() = super.dropInventory()
    }
}
