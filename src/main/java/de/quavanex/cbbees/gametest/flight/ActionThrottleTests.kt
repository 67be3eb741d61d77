package de.quavanex.cbbees.gametest.flight

import de.quavanex.cbbees.content.bee.flight.checkpoint.ActionThrottle
import de.quavanex.cbbees.gametest.dsl.unitTest
import kotlin.jvm.JvmStatic
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper

object ActionThrottleTests {

    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    // The throttle's tuning values, given in nanos so the cases read like
    // milliseconds. The tests drive ActionThrottle.nextBudget with fully
    // controlled values instead of real server tick timings, which keeps the
    // convergence assertions deterministic.
    private const val MS = 1_000_000L
    /**
     * Values are in nanoseconds: MIN is 5_000_000 ns (5 ms) and TARGET is 30_000_000 ns (30 ms).
     */
    private const val MIN = 5 * MS
    private const val TARGET = 30 * MS

    /**
     * Saturated defaults to true, meaning the bees used up the whole budget and are still waiting.
     */
    private fun next(budget: Long, tick: Long, saturated: Boolean = true) =
        ActionThrottle.nextBudget(budget, tick, saturated, MIN, TARGET)

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun budget_growsIntoSpareTickTimeWhileBeesWait(helper: GameTestHelper) = helper.unitTest {
        // Spare tick time while the budget is used up: the budget grows.
        assertTrue(next(MIN, 8 * MS) > MIN, "spare time and waiting bees grow the budget")
        // Without the budget being used up it stays where it is.
        assertEquals(MIN, next(MIN, 8 * MS, saturated = false), "no growth while the budget isn't used up")
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun budget_shrinksWhenTheServerIsOverTarget(helper: GameTestHelper) = helper.unitTest {
        // A tick over the target shrinks the budget.
        assertTrue(next(4 * MIN, 40 * MS) < 4 * MIN, "an overloaded server shrinks the budget")
        // The budget never drops below the configured minimum.
        assertEquals(MIN, next(MIN, 49 * MS), "never below the configured minimum")
    }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun budget_settlesBelowTheTarget(helper: GameTestHelper) = helper.unitTest {
        // Starting at the minimum with 6 ms of other work per tick, the budget
        // settles so that the whole tick ends up just under the target.
        var budget = MIN
        // Each simulated tick costs the fixed 6 ms plus the current budget, so every new budget
        // feeds back into the next tick time.
        repeat(5_000) { budget = next(budget, 6 * MS + budget) }

        val settled = 6 * MS + budget
        // The window is 28 to 30 ms in total, so the budget must land between 22 and 24 ms.
        assertTrue(settled in (TARGET - 2 * MS)..TARGET, "tick time settles just under the target, got ${settled / MS} ms")
    }
}
