package de.quavanex.cbbees.content.bee.flight.checkpoint

import de.quavanex.cbbees.config.CBBeesConfig

/**
 * Throttles expensive per-tick bee work to a CPU budget.
 *
 * Each tick, [canExecute] allows work while the time spent so far stays under
 * the budget, and [measure] adds an operation's measured cost to that spend.
 *
 * When adaptive sizing is on, [adjust] moves the budget toward the configured
 * tick-time target; it never drops below the configured minimum budget.
 */
object ActionThrottle {
    /** Cost assumed per operation before any have been measured. */
    private const val INITIAL_COST_NANOS = 250_000.0

    /** Weight of the newest sample in the running cost average. */
    private const val SMOOTHING = 0.05

    /** Cap on operations granted per tick, keeping a cheap-op average from starving the tick. */
    private const val MAX_PER_TICK = 1_000

    /** Fraction of the tick-time gap to the target the budget grows by, while a saturated tick lands short of it. */
    private const val GROW_GAIN = 0.01

    /** Fraction of a tick-time overrun by which the budget shrinks. */
    private const val SHRINK_GAIN = 0.05

    /** Share of the budget a tick must spend to count as saturated. */
    private const val SATURATED_SHARE = 0.9

    private var lastTick = -1L
    private var spentNanos = 0L
    private var averageCostNanos = INITIAL_COST_NANOS
    private var adaptiveBudgetNanos = 0L

    /** Set when [canExecute] turns a check away mid-tick, and read once by the next [adjust]. */
    private var denied = false

    private val minBudgetNanos: Long
        get() = msToNanos(CBBeesConfig.blockOperationBudgetMs.get())

    private val budgetNanos: Long
        get() = if (CBBeesConfig.adaptiveBlockBudget.get()) {
            // adaptiveBudgetNanos starts at 0, so the configured minimum applies until adjust
            // raises it.
            maxOf(adaptiveBudgetNanos, minBudgetNanos)
        } else {
            minBudgetNanos
        }

    /** Operations the current budget allows per tick. */
    val capacityPerTick: Int
        get() = (budgetNanos / averageCostNanos).toInt().coerceIn(1, MAX_PER_TICK)

    /**
     * Folds the finished tick into the adaptive budget, moving it toward the tick-time target
     * based on the measured average tick time (see [nextBudget]).
     */
    fun adjust(averageTickNanos: Long) {
        val budget = budgetNanos
        // Either a denied check or a spend that reached most of the budget marks a saturated tick.
        val capped = denied || spentNanos >= budget * SATURATED_SHARE
        // Cleared here so that one denial counts toward one adjustment only.
        denied = false
        adaptiveBudgetNanos = nextBudget(
            budget,
            averageTickNanos,
            capped,
            minBudgetNanos,
            msToNanos(CBBeesConfig.targetTickMs.get()),
        )
    }

    /** Returns true while budget remains for the current tick, rolling to a fresh one each tick. */
    fun canExecute(gameTime: Long): Boolean {
        // A new game time starts from zero spend, so unused budget never carries into the next
        // tick.
        if (gameTime != lastTick) {
            lastTick = gameTime
            spentNanos = 0
        }
        // This is checked before an operation runs, so the last permitted operation can push the
        // spend past the budget.
        val allowed = spentNanos < budgetNanos
        if (!allowed) denied = true
        return allowed
    }

    /** Runs [operation], spending its measured wall-clock cost from this tick's budget. */
    fun <T> measure(operation: () -> T): T {
        val startNanos = System.nanoTime()
        try {
            return operation()
        } finally {
            // This sits in finally, so an operation that throws still has its cost charged and
            // averaged.
            val elapsed = System.nanoTime() - startNanos
            spentNanos += elapsed
            // For example, an average of 250_000 ns and a sample of 50_000 ns give 240_000 ns.
            averageCostNanos += (elapsed - averageCostNanos) * SMOOTHING
        }
    }

    private fun msToNanos(ms: Double): Long = (ms * 1_000_000).toLong()

    /**
     * Grows [budget] by [GROW_GAIN] of the gap to [targetNanos] only when the tick was [capped] and
     * under that target, and shrinks it by [SHRINK_GAIN] of a tick-time overrun, clamped to
     * [[minNanos], max([minNanos], [targetNanos])].
     */
    fun nextBudget(budget: Long, averageTickNanos: Long, capped: Boolean, minNanos: Long, targetNanos: Long): Long {
        // Positive when ticks run faster than the target. For example, with a 50 ms target, a 40
        // ms average and a capped tick, a 2 ms budget grows by 100_000 ns to 2.1 ms. With a 60 ms
        // average, it shrinks by 500_000 ns.
        val error = targetNanos - averageTickNanos
        val move = when {
            error < 0 -> (error * SHRINK_GAIN).toLong()
            capped -> (error * GROW_GAIN).toLong()
            else -> 0L
        }
        // The upper bound never falls below minNanos, so coerceIn still gets a valid range when
        // the target is under the minimum.
        return (budget + move).coerceIn(minNanos, maxOf(minNanos, targetNanos))
    }
}
