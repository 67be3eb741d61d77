package de.quavanex.cbbees.gametest.dsl

import de.quavanex.cbbees.content.domain.beehive.BeeHive
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.logistics.NetworkPort
import de.quavanex.cbbees.content.domain.network.INetworkComponent
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.logistics.ports.PortBlock
import de.quavanex.cbbees.content.schematics.BlockPlacementClassifier
import de.quavanex.cbbees.content.schematics.SchematicCreateBridge
import de.quavanex.cbbees.gametest.GameTestSandbox
import de.quavanex.cbbees.gametest.GameTestSetup
import de.quavanex.cbbees.content.domain.logistics.LogisticsPort
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTestAssertException
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.neoforged.neoforge.capabilities.Capabilities
import java.util.UUID

/** A port found in a test structure. */
data class PortInfo(
    val blockPos: BlockPos,
    val vaultPos: BlockPos,
    val priority: Int,
    val isValidForPickup: Boolean,
    val isValidForDropOff: Boolean,
)

/** What [BeeTestScope.scanStructure] found: the hives, ports and target blocks of the structure. */
class StructureScan(val hives: List<BeeHive>, val components: List<INetworkComponent>, val ports: List<PortInfo>, val targets: List<BlockPos>)

/** Which blocks a scan marks as targets, and what the test expects to gather from them. */
class ScanBuilder {
    val targets = HashSet<Block>()
    val expected = HashMap<Item, Int>()

    fun target(block: Block) {
        targets += block
    }

    fun expect(item: Item, count: Int) {
        expected[item] = count
    }
}

/**
 * A GameTest that runs real bees: it scans its structure for hives, ports and targets, joins them
 * into one network of its own, hands that network jobs and waits for the outcome.
 */
class BeeTestScope(val helper: GameTestHelper, val level: ServerLevel) {
    /**
     * Set by setupNetwork; reading it before then throws.
     */
    lateinit var jobPool: GameTestSetup.JobPool
    private lateinit var currentScan: StructureScan

    init {
        // Every scope enters the sandbox as it is created, before any scan or network setup.
        GameTestSandbox.enter(helper)
    }

    fun scanStructure(configure: ScanBuilder.() -> Unit): StructureScan {
        val builder = ScanBuilder().apply(configure)
        val box = helper.bounds
        // The test bounds are an AABB with exclusive maxima, so one is taken off each to get the
        // last block inside.
        val positions = BlockPos.betweenClosed(
            box.minX.toInt(), box.minY.toInt(), box.minZ.toInt(), box.maxX.toInt() - 1, box.maxY.toInt() - 1, box.maxZ.toInt() - 1,
        ).toList()
        val components = positions.mapNotNull { level.getBlockEntity(it) as? INetworkComponent }
        val ports = components.filterIsInstance<NetworkPort>().map { port ->
            val state = level.getBlockState(port.pos)
            PortInfo(
                port.pos,
                port.pos.relative(PortBlock.getConnectedDirection(state).opposite),
                port.priority(),
                (port as? LogisticsPort)?.isValidForPickup() == true,
                (port as? LogisticsPort)?.isValidForDropOff() == true,
            )
        }
        val targets = positions.filter { level.getBlockState(it).block in builder.targets }
        return StructureScan(components.filterIsInstance<BeeHive>(), components, ports, targets).also { currentScan = it }
    }

    /** Joins the scanned hives and ports into one network of their own, with a job pool for it. */
    fun setupNetwork(scan: StructureScan = currentScan): GameTestSetup.JobPool {
        // Components leave any network they joined when placed, so the test's network holds only
        // the scanned ones.
        scan.components.forEach(ServerBeeNetworkManager::unregisterComponent)
        // Anchors are registered first so the others join the network they form.
        scan.components.sortedByDescending { it.isAnchor() }.forEach(ServerBeeNetworkManager::registerComponent)
        // Throws if the scan found no hive or the first hive ended up in no network.
        val network = ServerBeeNetworkManager.getNetworkFor(scan.hives.first())!!
        return GameTestSetup.JobPool(network).also { jobPool = it }
    }

    /** Puts [count] of [item] into the inventory at [pos]. */
    fun insertItems(pos: BlockPos, item: Item, count: Int) {
        val handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null) ?: throw GameTestAssertException("No inventory at $pos")
        var rest = ItemStack(item, count)
        // The leftover stack carries from slot to slot; whatever is left after the last slot fails
        // the test.
        for (slot in 0 until handler.slots) rest = handler.insertItem(slot, rest, false)
        if (!rest.isEmpty) throw GameTestAssertException("Only part of $count $item fit at $pos")
    }

    /** A construction job of [placements], clearing what stands in their way first. */
    fun construct(placements: List<GameTestSetup.PlacementTask>): BeeJob {
        val job = BeeJob(UUID.randomUUID(), placements.first().pos, level, JobType.Construction)
        // The highest placement y, handed to every removal batch.
        val top = placements.maxOf { it.pos.y }
        val batches = placements.flatMap { (pos, state, items) ->
            val current = level.getBlockState(pos)
            // For a position that is not air, a removal batch comes before its placement batch.
            listOfNotNull(
                if (current.isAir) null else SchematicCreateBridge.removalBatch(pos, current, top, job),
                TaskBatch(listOf(BeeTask.place(pos, state, items, job = job)), job, pos, BlockPlacementClassifier.placementPhase(false)),
            )
        }
        job.addBatches(batches)
        jobPool.dispatchNewJob(job)
        return job
    }

    fun deconstruct(): BeeJob = GameTestSetup.dispatchDeconstruction(currentScan.targets, level, jobPool)

    /** The scanned drop-off ports, highest priority first. */
    fun portsByPriority(): List<PortInfo> = currentScan.ports.filter { it.isValidForDropOff }.sortedByDescending { it.priority }

    /** Passes the test once [check] holds, ticking the job pool each tick; any failure of [check] means "not yet". */
    fun awaitSuccess(check: BeeTestScope.() -> Unit) {
        // succeedWhen reruns this every tick until it passes or the test times out; ticking the
        // pool here is what moves the jobs.
        helper.succeedWhen {
            jobPool.tick(level.gameTime)
            try {
                check()
            } catch (e: GameTestAssertException) {
                // Assertion failures pass through unchanged.
                throw e
            } catch (e: Exception) {
                // Any other exception also counts as "not yet", so a check that throws early is
                // retried rather than ending the test.
                throw GameTestAssertException(e.message ?: e.toString())
            }
        }
    }

    fun assertTargetsDeconstructed() {
        currentScan.targets.firstOrNull { !level.getBlockState(it).isAir }?.let { throw GameTestAssertException("Target at $it still stands") }
    }

    fun assertItemCountAt(pos: BlockPos, item: Item, count: Int) {
        val handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null) ?: throw GameTestAssertException("No inventory at $pos")
        // Counts matching items across all slots, so split stacks add up.
        val held = (0 until handler.slots).map(handler::getStackInSlot).filter { it.`is`(item) }.sumOf { it.count }
        if (held != count) throw GameTestAssertException("Expected $count $item at $pos, found $held")
    }
}

/** Runs [block] as a [BeeTestScope]; the block passes the test through [BeeTestScope.awaitSuccess]. */
fun GameTestHelper.beeTest(block: BeeTestScope.() -> Unit) {
    BeeTestScope(this, level).block()
}
