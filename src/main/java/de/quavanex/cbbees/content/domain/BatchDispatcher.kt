package de.quavanex.cbbees.content.domain

import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.content.domain.action.ItemConsumingAction
import de.quavanex.cbbees.content.domain.action.impl.PlaceFluidAction
import de.quavanex.cbbees.content.domain.beehive.BeeHive
import de.quavanex.cbbees.content.domain.beehive.PortableBeeHive
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobStatus
import de.quavanex.cbbees.content.domain.job.Stall
import de.quavanex.cbbees.content.domain.job.StallReason
import de.quavanex.cbbees.content.domain.network.BeeNetwork
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.logistics.MaterialRequests
import de.quavanex.cbbees.util.ItemStackKey
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.material.Fluid
import net.neoforged.neoforge.fluids.FluidStack

/**
 * Assigns pending [TaskBatch]es of in-progress jobs to the free bees of the
 * [BeeHive]s in each [BeeNetwork], and records why jobs stall when nothing
 * can be launched.
 *
 * Within a job, only batches up to its lowest open phase (see [TaskBatch.phase])
 * are considered. Batches out of range of every network of their level are
 * parked until a network reaches them again.
 */
object BatchDispatcher {

    /** Cap on the pending batches scanned per job, bounding a scan's cost. */
    private const val MAX_CANDIDATES = 256

    private var woken = false
    private var rangesChanged = false

    /** Requests that the next dispatch cycle runs. */
    fun wake() {
        woken = true
    }

    /** Returns and clears the wake-up flag. */
    fun consumeWake(): Boolean {
        // Read and cleared together, so one wake triggers at most one cycle.
        val woke = woken
        woken = false
        return woke
    }

    /**
     * Marks that a hive range changed, so out-of-range stalls may be stale,
     * and wakes the next cycle.
     */
    fun rangesChanged() {
        rangesChanged = true
        wake()
    }

    /** Consumes the range-changed flag. */
    fun consumeRangesChanged(): Boolean {
        val changed = rangesChanged
        rangesChanged = false
        return changed
    }

    /**
     * Assigns launchable batches to free bees of each hive in turn, at most
     * [limit] in total, then updates the stalls of open jobs.
     * Returns the number of assigned batches.
     */
    fun dispatch(jobs: List<BeeJob>, networks: List<BeeNetwork>, limit: Int): Int {
        val open = jobs.filter {
            // Jobs holding only parked batches stay open so their stalls keep being updated.
            it.status == JobStatus.IN_PROGRESS && (it.pendingBatches.isNotEmpty() || it.parkedBatches.isNotEmpty())
        }
        if (open.isEmpty()) return 0

        val cycle = Cycle(networks.groupBy { it.level })
        var dispatched = 0
        for (network in networks) {
            val level = network.level ?: continue
            for (hive in network.hives) {
                // The limit counts assignments across all networks and hives, so later networks
                // may get nothing once it is reached.
                while (dispatched < limit && hive.hasFreeBee()) {
                    val batch = search(open, network, hive.pos, level, cycle) { hive.canTake(network, it) } ?: break
                    // Assign the batch to this network; restore the previous
                    // assignment if the hive rejects it.
                    val previous = batch.assignedNetworkId
                    // Assigned before the hive is asked and rolled back on rejection, so a failed
                    // handover leaves the batch's assignment unchanged.
                    batch.assignedNetworkId = network.id
                    if (!hive.acceptBatch(batch)) {
                        batch.assignedNetworkId = previous
                        // Without restoring the previous assignment, the batch would stay claimed
                        // by a network whose hive refused it, and other networks would skip it at
                        // the assigned-network check.
                        break // try the next hive
                    }
                    cycle.served.add(batch.job)
                    dispatched++
                }
            }
        }
        for ((job, blockers) in cycle.blockers) {
            // Jobs that got a batch this cycle keep their current stall.
            if (job in cycle.served) continue
            // stall() may return null, which clears a job's earlier stall when no blocker was
            // seen.
            job.stall = blockers.stall()
        }
        // Runs after the blocker stalls, so these reasons override them for jobs with nothing
        // working. When no branch matches, the blocker stall stands.
        for (job in open.filter { it.workingBatches.isEmpty() }) {
            val inLevel = networks.filter { it.level == job.level }
            when {
                inLevel.isEmpty() -> job.stall = Stall(StallReason.NO_NETWORK)
                // Busy bees count too, so NO_BEES means the level's hives hold no bees at all, not
                // just no free ones.
                inLevel.all { network -> network.hives.all { it.availableBeeCount + it.activeBeeCount == 0 } } ->
                    job.stall = Stall(StallReason.NO_BEES)
                job.pendingBatches.isEmpty() && job.parkedBatches.isNotEmpty() ->
                    job.stall = Stall(StallReason.OUT_OF_RANGE)
            }
        }
        // Jobs that neither run nor wait ended up open-but-hopeless without stalling.
        for (job in jobs.filter {
            // Such a job has no pending, parked or working batch yet is not complete. Nothing will
            // advance it.
            it.status == JobStatus.IN_PROGRESS && it.pendingBatches.isEmpty() &&
                it.parkedBatches.isEmpty() && it.workingBatches.isEmpty() && !it.isComplete
        }) {
            job.stall = Stall(StallReason.TASKS_FAILED)
        }
        return dispatched
    }

    /**
     * Finds a launchable pending [TaskBatch] for a single [network]'s hive
     * standing at [from], across all in-progress [jobs]. Does NOT park any
     * batch. Returns null when nothing fits.
     *
     * @param canTake gate checking the specific hive (bee type, fuel) — on top
     *   of the network's range and, for TRANSPORT batches, drop-off checks,
     *   which the scan enforces itself.
     */
    fun next(
        jobs: List<BeeJob>,
        network: BeeNetwork,
        from: BlockPos,
        level: Level,
        canTake: (TaskBatch) -> Boolean,
    ): TaskBatch? = search(jobs.filter { it.status == JobStatus.IN_PROGRESS }, network, from, level, null, canTake)

    /**
     * Returns parked batches to the pending queue whose targets are in range
     * of any of [networks] in the job's level.
     */
    fun unparkReachable(jobs: List<BeeJob>, networks: List<BeeNetwork>) {
        val byLevel = networks.groupBy { it.level }
        for (job in jobs) {
            if (job.parkedBatches.isEmpty()) continue
            val inLevel = byLevel[job.level].orEmpty()
            // filter copies the matches first, so unpark can change parkedBatches without
            // disturbing this loop.
            for (batch in job.parkedBatches.filter { batch -> inLevel.any { it.isInRange(batch.targetPosition) } }) {
                job.unpark(batch)
            }
        }
    }

    /** State of one dispatch cycle: networks by level, blockers per job and served jobs. */
    private class Cycle(val networksByLevel: Map<Level?, List<BeeNetwork>>) {
        val blockers = HashMap<BeeJob, Blockers>()

        /** Jobs that assigned a batch this cycle — their blockers are moot. */
        val served = HashSet<BeeJob>()
    }

    /** The blockers observed for one job during a scan. */
    private class Blockers {
        var outOfRange = false
        val unreachable = ArrayList<TaskBatch>()
        var hive: StallReason? = null
        var noDropOff = false
        val missingItems = LinkedHashMap<ItemStackKey, Int>()
        val missingFluids = LinkedHashMap<Fluid, Int>()

        fun isMissingMaterials() = missingItems.isNotEmpty() || missingFluids.isNotEmpty()

        fun merge(other: Blockers) {
            outOfRange = outOfRange || other.outOfRange
            // The first hive reason seen is kept; later ones only fill a null.
            hive = hive ?: other.hive
            noDropOff = noDropOff || other.noDropOff
            other.missingItems.forEach { (key, count) -> missingItems.merge(key, count, Int::plus) }
            other.missingFluids.forEach { (fluid, amount) -> missingFluids.merge(fluid, amount, Int::plus) }
        }

        /** The stall for these blockers, by priority: hive, missing materials, drop-off, range. */
        fun stall(): Stall? = when {
            // A hive reason outranks missing materials, and both outrank drop-off and range
            // problems.
            hive != null -> Stall(hive!!)
            isMissingMaterials() -> Stall.missing(
                missingItems.map { (key, count) ->
                    Component.literal("${count}x ").append(key.stack.hoverName)
                } + missingFluids.map { (fluid, amount) ->
                    Component.literal("${amount}mB ").append(FluidStack(fluid, amount).hoverName)
                },
            )
            noDropOff -> Stall(StallReason.NO_DROP_OFF)
            outOfRange -> Stall(StallReason.OUT_OF_RANGE)
            else -> null
        }
    }

    /** Shared scan with optional [cycle] bookkeeping (parking, blockers). */
    private fun search(
        jobs: List<BeeJob>,
        network: BeeNetwork,
        from: BlockPos,
        level: Level,
        cycle: Cycle?,
        canTake: (TaskBatch) -> Boolean,
    ): TaskBatch? {
        // Material availability is memoized per search, so identical items
        // are looked up once.
        val materials = MaterialCheck(network)
        // Sorting the sequence consumes all matching jobs first. The nearest job is tried before
        // farther ones.
        jobs.asSequence()
            .filter { it.level == level && it.pendingBatches.isNotEmpty() }
            .sortedWith(NearestJobFirstComparator(level, from))
            .forEach { job ->
                val blockers = Blockers()
                val launchable = nextIn(job, network, materials, blockers, canTake)
                if (cycle != null) {
                    // Covers every network in the level passed to dispatch, not just the one
                    // searching.
                    val reach = cycle.networksByLevel[level].orEmpty()
                    // A batch out of range of THIS network may be reachable from
                    // ANOTHER: only park it once no network of the level reaches.
                    blockers.unreachable
                        .filter { batch -> reach.none { it.isInRange(batch.targetPosition) } }
                        .forEach { job.park(it) }
                    cycle.blockers.getOrPut(job) { Blockers() }.merge(blockers)
                }
                // Also runs for next(), which does no cycle bookkeeping.
                if (blockers.isMissingMaterials()) MaterialRequests.report(network, job)
                // Non-local return from search. Jobs sorted after the first launchable one are not
                // scanned, so they record no blockers or material reports in this search.
                if (launchable != null) return launchable
            }
        return null
    }

    /**
     * The first launchable batch of one job; batches out of range are offered
     * to [blockers] for parking. [materials] is the search's material memo.
     */
    private fun nextIn(
        job: BeeJob,
        network: BeeNetwork,
        materials: MaterialCheck,
        blockers: Blockers,
        canTake: (TaskBatch) -> Boolean,
    ): TaskBatch? {
        // Only batches up to the lowest open phase are considered.
        val openPhase = job.lowestOpenPhase()
        val gameTime = job.level.gameTime
        // Only the first MAX_CANDIDATES pending batches are examined. Later ones cannot launch or
        // add blockers until earlier ones leave the queue.
        job.pendingBatches.asSequence().take(MAX_CANDIDATES).forEach { batch ->
            if (batch.phase > openPhase) return null
            if (!batch.canRetry() || !batch.isCooldownElapsed(gameTime)) return@forEach
            // A batch assigned to another network is not ours to take.
            val assigned = batch.assignedNetworkId
            if (assigned != null && assigned != network.id) return@forEach
            if (!network.isInRange(batch.targetPosition)) {
                blockers.outOfRange = true
                blockers.unreachable.add(batch)
                return@forEach
            }
            // Transport batches need a drop-off in the network.
            if (batch.beeType == BeeType.TRANSPORT && network.findDropOff(ItemStack.EMPTY) == null) {
                blockers.noDropOff = true
                return@forEach
            }
            if (!canTake(batch)) {
                // hiveBlocker may return null, so a later batch of the job can still supply a
                // reason.
                blockers.hive = blockers.hive ?: hiveBlocker(network, batch)
                return@forEach
            }
            // Records any missing items and fluids into blockers before a batch is rejected.
            if (materials.availableFor(batch, blockers)) return batch
        }
        return null
    }

    /** Why no hive of the network can take the batch, if known. */
    private fun hiveBlocker(network: BeeNetwork, batch: TaskBatch): StallReason? {
        val reaching = network.hives.filter { network.canReach(it, batch.targetPosition) }
        return when {
            // Only when no hive of the network has the type at all. Transport batches then report
            // NO_BUMBLE_BEES.
            network.hives.none { it.hasBeeOfType(batch.beeType) } -> if (batch.beeType == BeeType.TRANSPORT) {
                StallReason.NO_BUMBLE_BEES
            } else {
                StallReason.NO_BEES
            }
            // isNotEmpty is needed because all() is true on an empty list. A non-portable hive
            // yields null, not false, so NO_FUEL needs every reaching hive to be portable and
            // unfueled.
            reaching.isNotEmpty() && reaching.all { (it as? PortableBeeHive)?.hasFuel() == false } ->
                StallReason.NO_FUEL
            else -> null
        }
    }

    /** Whether the hive has a bee it could launch: parked free and under its work cap. */
    private fun BeeHive.hasFreeBee() =
        availableBeeCount > 0 && activeBeeCount < beeContext.maxActiveBees

    /** Whether THIS hive can take the batch: right type, reachable, with fuel if portable. */
    private fun BeeHive.canTake(network: BeeNetwork, batch: TaskBatch) =
        hasBeeOfType(batch.beeType) &&
            network.canReach(this, batch.targetPosition) &&
            (this as? PortableBeeHive)?.hasFuel() != false

    /** Checks whether the network can provide a batch's items and fluids, memoized per item and count. */
    private class MaterialCheck(private val network: BeeNetwork) {
        /**
         * Keyed by item and count, so the same item at another count is looked up again.
         */
        private val items = HashMap<Pair<ItemStackKey, Int>, Boolean>()

        fun availableFor(batch: TaskBatch, blockers: Blockers): Boolean {
            // Does not stop at the first shortage, so every missing material of the batch is
            // recorded.
            var ok = true
            for (task in batch.tasks) {
                (task.action as? ItemConsumingAction)?.requiredItems?.forEach { stack ->
                    val available = items.getOrPut(ItemStackKey(stack) to stack.count) {
                        network.findAvailableProvider(stack) != null
                    }
                    if (!available) {
                        // Added on every shortfall, memoized or not. Two tasks each needing 4 of
                        // one missing item record 8.
                        blockers.missingItems.merge(ItemStackKey(stack), stack.count, Int::plus)
                        ok = false
                    }
                }
                (task.action as? PlaceFluidAction)?.fluid?.let { fluid ->
                    if (network.findFluidProvider(fluid) == null) {
                        // Fluids are looked up each time. Missing amounts add up like items, e.g.
                        // two 250mB needs record 500.
                        blockers.missingFluids.merge(fluid.fluid, fluid.amount, Int::plus)
                        ok = false
                    }
                }
            }
            return ok
        }
    }
}
