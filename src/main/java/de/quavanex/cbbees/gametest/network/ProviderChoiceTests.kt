/*
 * Game tests that build a bee network from one stub hive plus stone-stocked stub ports, then check
 * which port the network offers as the stone provider. Each test runs inside unitTest, whose
 * assertEquals compares the expected port id with the one returned. Ports are added out of their
 * expected order, so insertion order alone cannot pass.
 */
package de.quavanex.cbbees.gametest.network

import de.quavanex.cbbees.content.domain.network.BeeNetwork
import de.quavanex.cbbees.gametest.dsl.unitTest
import kotlin.jvm.JvmStatic
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level

object ProviderChoiceTests {

    private const val TEMPLATE = "cbbees:gametest/empty3x3"
    private val STONE: ItemStack = ItemStack(Items.STONE)

    /**
     * Every port starts with one stack of 64 stone; priority defaults to 0, so ports compare equal
     * unless a test raises it.
     */
    private fun stocked(level: Level, pos: BlockPos, priority: Int = 0): StubPort =
        StubPort(pos = pos, level = level, portPriority = priority, items = mutableListOf(ItemStack(Items.STONE, 64)))

    private fun networkOf(level: Level, vararg ports: StubPort): BeeNetwork {
        val network = BeeNetwork()
        // The hive sits at the origin and is added before any port.
        network.addComponent(StubHive(BlockPos(0, 0, 0), level))
        ports.forEach { network.addComponent(it) }
        return network
    }

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun shortest_detour_wins_on_equal_priority(helper: GameTestHelper) {
        helper.unitTest {
            val near = stocked(helper.getLevel(), BlockPos(20, 0, 0))
            val far = stocked(helper.getLevel(), BlockPos(-20, 0, 0))
            // Far is added first, so a choice made purely by insertion order would fail.
            val network = networkOf(helper.getLevel(), far, near)

            // Along the x axis, going via near covers 20 blocks out and 10 on to the stop, 30 in
            // all, while going via far covers 20 plus 50, 70 in all.
            val provider = network.findAvailableProvider(
                STONE,
                origin = BlockPos(0, 0, 0),
                destination = BlockPos(30, 0, 0)
            )

            assertEquals(near.id, provider?.id, "port on the way to the stop is chosen")
        }
    }

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun priority_beats_distance(helper: GameTestHelper) {
        helper.unitTest {
            val near = stocked(helper.getLevel(), BlockPos(20, 0, 0))
            val important = stocked(helper.getLevel(), BlockPos(-20, 0, 0), priority = 1)
            // Near comes first and lies on the way, so only its lower priority can make it lose.
            val network = networkOf(helper.getLevel(), near, important)

            val provider = network.findAvailableProvider(
                STONE,
                origin = BlockPos(0, 0, 0),
                destination = BlockPos(30, 0, 0)
            )

            assertEquals(important.id, provider?.id, "higher priority port is chosen even when farther away")
        }
    }

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun without_positions_keeps_priority_order(helper: GameTestHelper) {
        helper.unitTest {
            val low = stocked(helper.getLevel(), BlockPos(5, 0, 0))
            val high = stocked(helper.getLevel(), BlockPos(40, 0, 0), priority = 2)
            val mid = stocked(helper.getLevel(), BlockPos(10, 0, 0), priority = 1)
            val network = networkOf(helper.getLevel(), low, high, mid)

            // No origin or destination is given here, so distance cannot break ties and the result
            // is expected in descending priority, 2, 1, 0.
            val order = network.findAvailableProviders(STONE).map { it.id }

            assertEquals(listOf(high.id, mid.id, low.id), order, "priority-only order")
        }
    }
}
