/*
 * Game tests for the Dock Port, which lets bees take water from a Create fluid tank and store
 * water in it. Each test scans the template, sets up the network, puts a tank with a port on top
 * at TANK_POS and moves the port into the test network. Five ticks later it either fills the tank
 * and dispatches a construction job, or dispatches a deconstruction job. awaitSuccess then checks
 * the world and the tank level. The last test skips bees and calls the network's reservation
 * methods directly.
 */
package de.quavanex.cbbees.gametest.dock

import com.simibubi.create.AllBlocks
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.logistics.dock.DockPortBlockEntity
import de.quavanex.cbbees.content.logistics.ports.PortBlock
import de.quavanex.cbbees.content.logistics.ports.PortState
import de.quavanex.cbbees.content.logistics.ports.PortType
import de.quavanex.cbbees.content.schematics.BlockPlacementClassifier
import de.quavanex.cbbees.gametest.GameTestSetup
import de.quavanex.cbbees.gametest.dsl.BeeTestScope
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestAssertException
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock
import net.minecraft.world.level.block.SlabBlock
import net.minecraft.world.level.block.state.properties.AttachFace
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.level.material.Fluids
import net.neoforged.neoforge.capabilities.Capabilities
import net.neoforged.neoforge.fluids.FluidStack
import net.neoforged.neoforge.fluids.capability.IFluidHandler
import kotlin.jvm.JvmStatic

object DockPortTests {

    /**
     * Structure template shared by every test below; all relative positions refer to it.
     */
    private const val TEMPLATE = "cbbees:gametest/construction/cbbees_construction"
    /**
     * Relative position inside the template; each test converts it with helper.absolutePos before
     * use.
     */
    private val TANK_POS = BlockPos(5, 1, 3)

    /** Places a Create Fluid Tank with a Dock Port on top of it and joins the port to the test network. */
    private fun placeDockPort(scope: BeeTestScope, tankPos: BlockPos, type: PortType) {
        val level = scope.level
        // The tank goes in first; the port is set directly above it with FLOOR attachment, so it
        // sits on top of the tank.
        level.setBlockAndUpdate(tankPos, AllBlocks.FLUID_TANK.defaultState)
        val portPos = tankPos.above()
        // PORT_STATE is forced to VALID here rather than left to the default state.
        level.setBlockAndUpdate(
            portPos,
            de.quavanex.cbbees.blocks.AllBlocks.DOCK_PORT.defaultState
                .setValue(FaceAttachedHorizontalDirectionalBlock.FACE, AttachFace.FLOOR)
                .setValue(PortBlock.PORT_TYPE, type)
                .setValue(PortBlock.PORT_STATE, PortState.VALID)
        )
        // A failed cast or a missing block entity becomes a GameTestAssertException, so the test
        // fails instead of throwing a ClassCastException.
        val dock = level.getBlockEntity(portPos) as? DockPortBlockEntity
            ?: throw GameTestAssertException("No Dock Port at $portPos")
        // Move the dock out of any network it joined on its own and into the test's network.
        ServerBeeNetworkManager.unregisterComponent(dock)
        // The network id is assigned before addComponent, so the dock already carries the test
        // network's id when it is added.
        dock.networkId = scope.jobPool.network.id
        scope.jobPool.network.addComponent(dock)
    }

    private fun fillTank(scope: BeeTestScope, tankPos: BlockPos, amount: Int) {
        // The capability is queried with a null side; if the tank exposes no fluid handler, the
        // test fails here.
        val tank = scope.level.getCapability(Capabilities.FluidHandler.BLOCK, tankPos, null)
            ?: throw GameTestAssertException("No fluid tank at $tankPos")
        // EXECUTE commits the fill; the returned amount actually accepted is ignored.
        tank.fill(FluidStack(Fluids.WATER, amount), IFluidHandler.FluidAction.EXECUTE)
    }

    /**
     * Reads only tank slot 0 and yields 0 when the capability is missing, so a missing tank shows
     * up as a failed amount check.
     */
    private fun tankAmount(level: Level, tankPos: BlockPos): Int =
        level.getCapability(Capabilities.FluidHandler.BLOCK, tankPos, null)
            ?.getFluidInTank(0)?.amount ?: 0

    /**
     * One task placing 1000mb of water at pos, with the same pos as the batch position and the
     * fluid phase as its phase.
     */
    private fun fluidBatch(pos: BlockPos, job: BeeJob): TaskBatch =
        TaskBatch(
            listOf(BeeTask.placeFluid(pos, FluidStack(Fluids.WATER, 1000), job = job)),
            job,
            pos,
            BlockPlacementClassifier.FLUID_PHASE
        )

    /**
     * The batches are built from the job itself because every task and batch holds a reference to
     * it; they are added before dispatch so the pool receives a complete job.
     */
    private fun dispatch(
        scope: BeeTestScope,
        type: JobType,
        center: BlockPos,
        batches: (BeeJob) -> List<TaskBatch>
    ) {
        val job = BeeJob(UUID.randomUUID(), center, scope.level, type)
        job.addBatches(batches(job))
        scope.jobPool.dispatchNewJob(job)
    }

    /** A bee travels to the EXTRACT port, withdraws water, and places a source block. */
    @GameTest(template = TEMPLATE, setupTicks = 20, timeoutTicks = 6000)
    @JvmStatic
    fun construct_placesWaterSourceFromDockPort(helper: GameTestHelper) {
        val scope = BeeTestScope(helper, helper.level)
        // Scans with an empty configuration block; setupNetwork depends on this scan and must come
        // after it.
        scope.scanStructure {}
        scope.setupNetwork()
        val tankPos = helper.absolutePos(TANK_POS)
        placeDockPort(scope, tankPos, PortType.EXTRACT)
        val target = helper.absolutePos(BlockPos(1, 1, 1))
        // The target is cleared to air so the only way a water source can appear there is the
        // bee's placement.
        scope.level.setBlockAndUpdate(target, Blocks.AIR.defaultBlockState())

        // The five-tick delay lets the port and network settle before the tank is filled and work
        // is dispatched.
        helper.runAfterDelay(5) {
            // 2000mb go in and the batch places one 1000mb source, so 1000mb should remain.
            fillTank(scope, tankPos, 2000)
            dispatch(scope, JobType.Construction, target) { job -> listOf(fluidBatch(target, job)) }
        }
        // awaitSuccess keeps re-running these checks until both pass or the 6000-tick timeout ends
        // the test.
        scope.awaitSuccess {
            val fluidState = level.getFluidState(target)
            check(fluidState.isSource && fluidState.`is`(Fluids.WATER)) {
                "Expected a water source at $target"
            }
            check(tankAmount(level, tankPos) == 1000) {
                "Tank should hold 1000mb, has ${tankAmount(level, tankPos)}mb"
            }
        }
    }

    /** A bee places an oak slab and then fills it with water, leaving it waterlogged. */
    @GameTest(template = TEMPLATE, setupTicks = 20, timeoutTicks = 6000)
    @JvmStatic
    fun construct_fillsWaterloggedBlock(helper: GameTestHelper) {
        val scope = BeeTestScope(helper, helper.level)
        val scan = scope.scanStructure {}
        scope.setupNetwork()
        val tankPos = helper.absolutePos(TANK_POS)
        placeDockPort(scope, tankPos, PortType.EXTRACT)
        val target = helper.absolutePos(BlockPos(2, 1, 1))
        val waterloggedSlab = Blocks.OAK_SLAB.defaultBlockState()
            .setValue(SlabBlock.WATERLOGGED, true)

        // Stock the slab below a pickup port; placing the slab and filling it with water
        // are dispatched as two separate batches.
        val extractPort = scan.ports.first { it.isValidForPickup }
        // The slab is stocked in the block under the pickup port. first throws if the scan found
        // no port valid for pickup.
        val portPos = extractPort.blockPos.below()
        scope.insertItems(portPos, Items.OAK_SLAB, 1)

        helper.runAfterDelay(5) {
            // Exactly one source's worth, matching the single fluid batch.
            fillTank(scope, tankPos, 1000)
            // The placement batch comes before the fluid batch in the list, so the slab should
            // exist before water is poured into it.
            dispatch(scope, JobType.Construction, target) { job ->
                listOf(
                    TaskBatch(
                        listOf(
                            BeeTask.place(target, waterloggedSlab, listOf(ItemStack(Items.OAK_SLAB)), job = job)
                        ), job, target
                    ),
                    fluidBatch(target, job)
                )
            }
        }
        // Only the block state is checked here; the tank level after the fill is not asserted.
        scope.awaitSuccess {
            val state = level.getBlockState(target)
            check(state.`is`(Blocks.OAK_SLAB) && state.getValue(BlockStateProperties.WATERLOGGED)) {
                "Expected a waterlogged oak slab at $target, got $state"
            }
        }
    }

    /** A bee removes a water source and stores it in a nearby INSERT port. */
    @GameTest(template = TEMPLATE, setupTicks = 20, timeoutTicks = 6000)
    @JvmStatic
    fun deconstruct_storesWaterInDockPort(helper: GameTestHelper) {
        val scope = BeeTestScope(helper, helper.level)
        scope.scanStructure {}
        scope.setupNetwork()
        val tankPos = helper.absolutePos(TANK_POS)
        placeDockPort(scope, tankPos, PortType.INSERT)
        val target = helper.absolutePos(BlockPos(1, 1, 1))
        // The tank starts empty in this test, so any fluid found in it afterwards came from
        // removing this source.
        scope.level.setBlockAndUpdate(target, Blocks.WATER.defaultBlockState())

        helper.runAfterDelay(5) {
            // The deconstruction job is built and dispatched by GameTestSetup rather than the
            // local dispatch helper.
            GameTestSetup.dispatchDeconstruction(listOf(target), scope.level, scope.jobPool)
        }
        scope.awaitSuccess {
            check(!level.getFluidState(target).isSource) {
                "Water source at $target should be removed"
            }
            // One removed source should put exactly 1000mb into the empty tank.
            check(tankAmount(level, tankPos) == 1000) {
                "Tank should hold 1000mb, has ${tankAmount(level, tankPos)}mb"
            }
        }
    }

    /**
     * Deconstructing a 2x2 water pool removes every source block and stores all of the
     * water in the INSERT port.
     */
    @GameTest(template = TEMPLATE, setupTicks = 20, timeoutTicks = 6000)
    @JvmStatic
    fun deconstruct_storesWholePoolInDockPort(helper: GameTestHelper) {
        val scope = BeeTestScope(helper, helper.level)
        scope.scanStructure {}
        scope.setupNetwork()
        val tankPos = helper.absolutePos(TANK_POS)
        placeDockPort(scope, tankPos, PortType.INSERT)
        // A 2x2 pool with a flat stone floor: 4000mb worth of sources.
        val pool = listOf(BlockPos(1, 1, 1), BlockPos(2, 1, 1), BlockPos(1, 1, 2), BlockPos(2, 1, 2))
            .map { helper.absolutePos(it) }
        // Each position gets its stone floor before its water is set.
        pool.forEach {
            scope.level.setBlockAndUpdate(it.below(), Blocks.STONE.defaultBlockState())
            scope.level.setBlockAndUpdate(it, Blocks.WATER.defaultBlockState())
        }

        helper.runAfterDelay(5) {
            GameTestSetup.dispatchDeconstruction(pool, scope.level, scope.jobPool)
        }
        scope.awaitSuccess {
            check(pool.none { level.getFluidState(it).isSource }) {
                "All water sources should be removed"
            }
            // Four sources at 1000mb each gives 4000mb.
            check(tankAmount(level, tankPos) == 4000) {
                "Tank should hold 4000mb, has ${tankAmount(level, tankPos)}mb"
            }
        }
    }

    /**
     * Reservations: once a bee reserves a network water supply, no other bee is offered it,
     * and releasing the reservations makes it available again.
     */
    @GameTest(template = TEMPLATE, setupTicks = 20, timeoutTicks = 200)
    @JvmStatic
    fun reservedFluid_isNotOfferedToOtherBees(helper: GameTestHelper) {
        val scope = BeeTestScope(helper, helper.level)
        scope.scanStructure {}
        scope.setupNetwork()
        val tankPos = helper.absolutePos(TANK_POS)
        placeDockPort(scope, tankPos, PortType.EXTRACT)
        val water = FluidStack(Fluids.WATER, 1000)
        val bee1 = UUID.randomUUID()
        val bee2 = UUID.randomUUID()

        helper.runAfterDelay(5) {
            fillTank(scope, tankPos, 1000)
            val network = scope.jobPool.network
            // The lookup takes the asking bee's id, so the same query can give different answers
            // to different bees.
            val dock = network.findFluidProvider(water, bee1)
            helper.assertTrue(dock != null, "The full tank should be offered")
            // The reservation is stamped with the current game time and covers the full 1000mb the
            // tank holds.
            dock!!.reserve(bee1, listOf(water), scope.level.gameTime)

            helper.assertTrue(
                network.findFluidProvider(water, bee2) == null,
                "Reserved water must not be offered to another bee"
            )
            // The reserving bee still gets the same dock, so a reservation only hides the supply
            // from other bees.
            helper.assertTrue(
                network.findFluidProvider(water, bee1) == dock,
                "The bee that reserved it should still find it"
            )

            // All of bee1's reservations are released at network level, not per dock.
            network.releaseReservations(bee1)
            helper.assertTrue(
                network.findFluidProvider(water, bee2) == dock,
                "Released water should be offered again"
            )
            helper.succeed()
        }
    }
}
