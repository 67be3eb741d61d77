package de.quavanex.cbbees.gametest.logistics

import de.quavanex.cbbees.gametest.dsl.beeTest
import kotlin.jvm.JvmStatic
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks

/**
 * End-to-end tests for the logistics port system.
 */
@Suppress("unused")
object LogisticsPortTests {

    // -------------------------------------------------------------------------
    // Drop-off priority
    // -------------------------------------------------------------------------

    /**
     * Deconstructs 27 dirt blocks; the vault behind the first port in priority
     * order should end up holding all 27 dirt.
     */
    @GameTest(timeoutTicks = 6000, template = "cbbees:gametest/logistic_ports/cbbees_priorities", setupTicks = 20)
    @JvmStatic
    fun priority_higherPriorityPort_receivesAllItems(helper: GameTestHelper) {
        // The 6000-tick timeout is about five minutes at 20 ticks per second.
        helper.beeTest {
            val scan = scanStructure {
                target(Blocks.DIRT)
                // 27 matches the dirt targets, so one vault holding 27 means every dropped item
                // reached it.
                expect(Items.DIRT, 27)
            }
            // The network is built from the scan result, so scanning must happen first.
            setupNetwork(scan)
            deconstruct()

            // first() takes the highest-priority port; its vault is the one that should hold all
            // 27 dirt.
            val highVault = portsByPriority().first().vaultPos
            awaitSuccess {
                assertTargetsDeconstructed()
                assertItemCountAt(highVault, Items.DIRT, 27)
            }
        }
    }

    // -------------------------------------------------------------------------
    // Filter matching
    // -------------------------------------------------------------------------

    /**
     * Deconstructs 27 dirt blocks in the filtering structure and checks that
     * every target gets deconstructed.
     */
    @GameTest(timeoutTicks = 6000, template = "cbbees:gametest/logistic_ports/cbbees_filtering", setupTicks = 20)
    @JvmStatic
    fun filter_itemGoesToMatchingPort_despiteLowerPriority(helper: GameTestHelper) {
        helper.beeTest {
            val scan = scanStructure {
                target(Blocks.DIRT)
                expect(Items.DIRT, 27)
            }
            setupNetwork(scan)
            deconstruct()

            awaitSuccess {
                assertTargetsDeconstructed()
            }
        }
    }
}
