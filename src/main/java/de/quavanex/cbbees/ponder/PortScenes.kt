/*
 * Builds four Ponder tutorial scenes for the bee ports: the Logistics Port, the Cargo Port, the
 * Dock Port and the Waggle Port. Each public function wraps the given SceneBuilder in a
 * CreateSceneBuilder and sets a title and base plate. It then reveals blocks section by section
 * and alternates overlay text with idle calls, and it ends with markAsFinished. Bee flights and
 * effects are delegated to PonderBees and PonderEffects. The private helpers change block-state
 * properties or tank contents in the scene world, so a port can appear busy, switch type or mode,
 * or gain and lose fluid while the scene plays.
 */
package de.quavanex.cbbees.ponder

import com.simibubi.create.AllItems
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity
import com.simibubi.create.content.logistics.box.PackageItem
import com.simibubi.create.foundation.ponder.CreateSceneBuilder
import com.simibubi.create.infrastructure.ponder.scenes.highLogistics.PonderHilo
import de.quavanex.cbbees.blocks.AllBlocks
import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.content.logistics.ports.PortBlock
import de.quavanex.cbbees.content.logistics.ports.PortState
import de.quavanex.cbbees.content.logistics.ports.PortType
import de.quavanex.cbbees.content.logistics.transport.TransportMode
import de.quavanex.cbbees.content.logistics.transport.TransportPortBlock
import net.createmod.catnip.math.Pointing
import net.createmod.ponder.api.PonderPalette
import net.createmod.ponder.api.element.InputElementBuilder
import net.createmod.ponder.api.scene.SceneBuilder
import net.createmod.ponder.api.scene.SceneBuildingUtil
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.material.Fluids
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.fluids.FluidStack
import net.neoforged.neoforge.fluids.capability.IFluidHandler

/**
 * None of the public scene functions are called inside this object, so the suppression keeps them
 * from being flagged as unused here.
 */
@Suppress("UNUSED")
object PortScenes {

    /**
     * Sets PORT_STATE on the block at pos in the scene world. The scenes switch a port to BUSY
     * before a bee flies to it and back to VALID after the pickup, so the port visibly reacts
     * while it is in use. The block at pos must have this property, or setValue fails when the
     * scene runs.
     */
    private fun portState(scene: CreateSceneBuilder, pos: BlockPos, state: PortState) {
        scene.world().modifyBlock(pos, { it.setValue(PortBlock.PORT_STATE, state) }, false)
    }

    /**
     * Sets PORT_TYPE in the same way as portState. It is called right after the wrench overlay, so
     * the type changes at the moment the click is shown.
     */
    private fun portType(scene: CreateSceneBuilder, pos: BlockPos, type: PortType) {
        scene.world().modifyBlock(pos, { it.setValue(PortBlock.PORT_TYPE, type) }, false)
    }

    /**
     * Sets TRANSPORT_MODE on a transport port. Only the Cargo Port scene uses it, to turn a
     * Provider into a Requester after the wrench click.
     */
    private fun cargoMode(scene: CreateSceneBuilder, pos: BlockPos, mode: TransportMode) {
        scene.world().modifyBlock(pos, { it.setValue(TransportPortBlock.TRANSPORT_MODE, mode) }, false)
    }

    /**
     * Runs change on the FluidTankBlockEntity at pos inside the scene world, so fills and drains
     * happen at that point in the timeline rather than when the scene is built.
     */
    private fun tank(scene: CreateSceneBuilder, pos: BlockPos, change: (FluidTankBlockEntity) -> Unit) {
        scene.world().modifyBlockEntity(pos, FluidTankBlockEntity::class.java) { change(it) }
    }

    /**
     * Shows a right-click wrench prompt above the block's top face, pointing down, for ticks ticks
     * (60 by default). The builder is returned for chaining, but every caller in this object
     * ignores it.
     */
    private fun wrench(
        scene: CreateSceneBuilder,
        util: SceneBuildingUtil,
        pos: BlockPos,
        ticks: Int = 60
    ): InputElementBuilder {
        return scene.overlay()
            .showControls(util.vector().blockSurface(pos, Direction.UP), Pointing.DOWN, ticks)
            .withItem(AllItems.WRENCH.asStack())
            .rightClick()
    }

    /**
     * The scene runs in this order: the missing-materials problem, a bee failing at a plain
     * inventory, the port and its priority, a pickup-and-build run, and then an INSERT port taking
     * returned blocks.
     */
    fun logisticsPort(builder: SceneBuilder, util: SceneBuildingUtil) {
        val scene = CreateSceneBuilder(builder)
        scene.title("logistics_port", "The Logistics Port")
        // Uses a 7 by 7 plate with no offset, so the grid positions below range from 0 to 6 on x
        // and z.
        scene.configureBasePlate(0, 0, 7)
        scene.showBasePlate()
        scene.idle(10)

        val hive = util.grid().at(5, 1, 5)
        val vault = util.grid().at(1, 1, 3)
        val port = util.grid().at(1, 2, 3)
        val storage = util.grid().at(1, 1, 5)
        val storagePort = util.grid().at(1, 2, 5)
        // The build site is the row x = 2..4 at z = 0. siteCenter is the middle block (3, 1, 0),
        // where the text points.
        val siteFrom = util.grid().at(2, 1, 0)
        val siteTo = util.grid().at(4, 1, 0)
        val siteCenter = util.vector().centerOf(util.grid().at(3, 1, 0))
        val spawn = PonderBees.above(util, hive, 1.5)
        PonderBees.showPoweredHive(scene, util, hive, util.grid().at(6, 1, 5))
        scene.idle(10)

        PonderEffects.highlight(scene, PonderPalette.WHITE, siteFrom, siteTo, 80)
        scene.overlay().showText(80)
            .text("Bees need the materials for every block they place")
            .placeNearTarget()
            .pointAt(siteCenter)
        // Each idle runs about ten ticks longer than the text it follows (80 shown, 90 waited), so
        // one message disappears before the next appears.
        scene.idle(90)

        scene.world().showSection(util.select().position(vault), Direction.DOWN)
        scene.idle(10)
        // This first bee exists only to show the failure. It flies to the vault, hovers, and is
        // hidden before the port appears.
        val bee = PonderBees.createBee(scene, BeeType.CONSTRUCTION, spawn)
        val atVault = PonderBees.above(util, vault, 0.9)
        PonderBees.fly(scene, bee, spawn, atVault, 35)
        PonderEffects.highlight(scene, PonderPalette.RED, vault, vault, 70)
        scene.overlay().showText(70)
            .text("But they can't take anything out of an inventory on their own")
            .colored(PonderPalette.RED)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(vault, Direction.WEST))
        scene.idle(75)
        PonderBees.fly(scene, bee, atVault, spawn, 30)
        PonderBees.hide(scene, listOf(bee))
        scene.idle(10)

        // The port sits one block above the vault at (1, 2, 3), which is the placement the text
        // describes.
        scene.world().showSection(util.select().position(port), Direction.DOWN)
        scene.idle(15)
        scene.overlay().showOutlineWithText(util.select().fromTo(vault, port), 90)
            .text("A Logistics Port lets bees take items from the inventory it sits on")
            .attachKeyFrame()
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(port, Direction.WEST))
        scene.idle(100)
        // The scroll input on the port's top face illustrates the priority setting the following
        // text talks about.
        scene.overlay().showCenteredScrollInput(port, Direction.UP, 70)
        scene.overlay().showText(70)
            .text("If several ports offer an item, the one with the highest priority is used first")
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(port, Direction.UP))
        scene.idle(80)

        val worker = PonderBees.createBee(scene, BeeType.CONSTRUCTION, spawn)
        val atPort = PonderBees.above(util, port, 0.5)
        val atSite = PonderBees.above(util, util.grid().at(3, 1, 0))
        // The port is marked BUSY before the flight starts, so it shows as busy while the bee
        // approaches. It is reset to VALID after the carry and a ten-tick idle.
        portState(scene, port, PortState.BUSY)
        PonderBees.fly(scene, worker, spawn, atPort, 35)
        PonderEffects.signal(scene, util, port)
        PonderBees.carry(scene, worker, ItemStack(Items.OAK_PLANKS))
        scene.idle(10)
        portState(scene, port, PortState.VALID)
        scene.overlay().showText(70)
            .text("Now bees pick up the items they need and get to work")
            .colored(PonderPalette.GREEN)
            .placeNearTarget()
            .pointAt(siteCenter)
        PonderBees.fly(scene, worker, atPort, atSite, 35)
        // Clearing the carried stack just before the site appears makes it look as if the planks
        // were used to build it.
        PonderBees.carry(scene, worker, ItemStack.EMPTY)
        scene.world().showSection(util.select().fromTo(siteFrom, siteTo), Direction.DOWN)
        // Sparkles on x = 2, 3 and 4 cover exactly the three blocks from siteFrom to siteTo that
        // were just shown.
        for (x in 2..4) {
            PonderEffects.sparkle(scene, util, util.grid().at(x, 1, 0))
        }
        scene.idle(40)

        // The storage block is shown five ticks before its port so the port lands on top of an
        // existing block.
        scene.world().showSection(util.select().position(storage), Direction.DOWN)
        scene.idle(5)
        scene.world().showSection(util.select().position(storagePort), Direction.DOWN)
        scene.idle(10)
        wrench(scene, util, storagePort)
        scene.idle(10)
        // The type changes ten ticks after the wrench prompt starts, while the prompt is still on
        // screen.
        portType(scene, storagePort, PortType.INSERT)
        scene.overlay().showOutlineWithText(util.select().fromTo(storage, storagePort), 90)
            .text("Switched to INSERT with a wrench, a port stores what bees bring back, like blocks from a deconstruction")
            .attachKeyFrame()
            .colored(PonderPalette.BLUE)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(storagePort, Direction.WEST))
        val atStorage = PonderBees.above(util, storagePort, 0.5)
        // The worker is given cobblestone while it is still at the site, so it arrives at the
        // INSERT port already carrying what it brings back.
        PonderBees.carry(scene, worker, ItemStack(Items.COBBLESTONE))
        PonderBees.fly(scene, worker, atSite, atStorage, 40)
        PonderEffects.signal(scene, util, storagePort)
        PonderBees.carry(scene, worker, ItemStack.EMPTY)
        scene.idle(20)
        PonderBees.fly(scene, worker, atStorage, spawn, 35)
        PonderBees.hide(scene, listOf(worker))
        scene.idle(30)

        scene.markAsFinished()
    }

    /**
     * The scene runs in this order: a distant farm and store, Provider and Requester ports,
     * pairing by frequency item, a delivery run, and then a second Requester plus spilled
     * leftovers when the store is full.
     */
    fun cargoPort(builder: SceneBuilder, util: SceneBuildingUtil) {
        val scene = CreateSceneBuilder(builder)
        scene.title("cargo_port", "The Cargo Port")
        // Uses a 9 by 9 plate, because the farm at x = 1 and the store at x = 7 need room between
        // them for the bee flight and the connecting line.
        scene.configureBasePlate(0, 0, 9)
        scene.showBasePlate()
        scene.idle(10)

        val hive = util.grid().at(4, 1, 7)
        val farm = util.grid().at(1, 1, 2)
        val farmPort = util.grid().at(1, 2, 2)
        val store = util.grid().at(7, 1, 2)
        val storePort = util.grid().at(7, 2, 2)
        // The overflow store and port are shown only later, as the second Requester on the same
        // frequency.
        val overflowStore = util.grid().at(7, 1, 5)
        val overflowPort = util.grid().at(7, 2, 5)
        // One full stack of 64 wheat is reused for both deliveries. The second delivery is the one
        // that overflows.
        val wheat = ItemStack(Items.WHEAT, 64)
        val spawn = PonderBees.above(util, hive, 1.5)
        scene.world().showSection(util.select().position(farm), Direction.DOWN)
        scene.world().showSection(util.select().position(store), Direction.DOWN)
        scene.idle(15)

        PonderEffects.highlight(scene, PonderPalette.RED, farm, farm, 90)
        scene.overlay().showText(90)
            .text("Farms and machines fill up their inventory far away from where the items are needed")
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(farm, Direction.UP))
        scene.idle(100)

        scene.world().showSection(util.select().position(farmPort), Direction.DOWN)
        scene.world().showSection(util.select().position(storePort), Direction.DOWN)
        scene.idle(15)
        scene.overlay().showOutlineWithText(util.select().fromTo(farm, farmPort), 70)
            .text("Cargo Ports are Providers when placed")
            .attachKeyFrame()
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(farmPort, Direction.WEST))
        scene.idle(80)
        wrench(scene, util, storePort)
        scene.idle(10)
        // The store port becomes a Requester, and the farm port stays in its placed Provider mode.
        cargoMode(scene, storePort, TransportMode.REQUESTER)
        scene.overlay().showOutlineWithText(util.select().fromTo(store, storePort), 70)
            .text("A wrench switches a port to Requester")
            .colored(PonderPalette.BLUE)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(storePort, Direction.WEST))
        scene.idle(80)

        // Both redstone prompts run at once, on the farm port's west face and the store port's
        // east face, so the same frequency item appears on the outer side of each port.
        scene.overlay()
            .showControls(
                util.vector().blockSurface(farmPort, Direction.WEST),
                Pointing.LEFT,
                40
            )
            .withItem(ItemStack(Items.REDSTONE))
            .rightClick()
        scene.overlay()
            .showControls(
                util.vector().blockSurface(storePort, Direction.EAST),
                Pointing.RIGHT,
                40
            )
            .withItem(ItemStack(Items.REDSTONE))
            .rightClick()
        scene.idle(30)
        scene.overlay()
            .showLine(
                PonderPalette.GREEN,
                util.vector().centerOf(farmPort),
                util.vector().centerOf(storePort),
                90
            )
        scene.overlay().showText(90)
            .text("Ports with the same frequency item belong together, shown by a line between them")
            .colored(PonderPalette.GREEN)
            .placeNearTarget()
            .pointAt(util.vector().centerOf(util.grid().at(4, 2, 2)))
        scene.idle(100)

        // The hive is shown only after pairing has been explained, so the bees arrive when the
        // delivery part of the scene starts.
        PonderBees.showPoweredHive(scene, util, hive, util.grid().at(5, 1, 7))
        scene.idle(15)

        val bee = PonderBees.createBee(scene, BeeType.TRANSPORT, spawn)
        val atFarm = PonderBees.above(util, farmPort, 0.5)
        val atStore = PonderBees.above(util, storePort, 0.5)

        scene.overlay().showText(90)
            .text("Mechanical Bumble Bees pick up new items from the Provider and deliver them to the Requester")
            .attachKeyFrame()
            .colored(PonderPalette.GREEN)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(hive, Direction.UP))

        // The Provider shows BUSY from the start of the flight until the wheat is loaded, and then
        // returns to VALID right away.
        portState(scene, farmPort, PortState.BUSY)
        PonderBees.fly(scene, bee, spawn, atFarm, 35)
        PonderEffects.signal(scene, util, farmPort)
        PonderBees.carry(scene, bee, wheat)
        portState(scene, farmPort, PortState.VALID)
        PonderBees.fly(scene, bee, atFarm, atStore, 45)
        PonderEffects.signal(scene, util, storePort)
        PonderBees.carry(scene, bee, ItemStack.EMPTY)
        // The highlight spans from the store up to its port, which marks the whole receiving
        // stack.
        PonderEffects.highlight(scene, PonderPalette.GREEN, store, storePort, 50)
        scene.idle(30)

        scene.world().showSection(util.select().position(overflowStore), Direction.DOWN)
        scene.idle(5)
        scene.world().showSection(util.select().position(overflowPort), Direction.DOWN)
        scene.idle(10)
        // The second green line ties the farm port to the new overflow port and shows that both
        // Requesters share the farm's frequency.
        scene.overlay()
            .showLine(
                PonderPalette.GREEN,
                util.vector().centerOf(farmPort),
                util.vector().centerOf(overflowPort),
                90
            )

        scene.overlay().showCenteredScrollInput(storePort, Direction.UP, 90)
        scene.overlay().showText(90)
            .text("With several Requesters on a frequency, the one with the highest priority is served first, not the closest")
            .attachKeyFrame()
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(storePort, Direction.UP))
        scene.idle(100)

        // The store is highlighted in red for 140 ticks. That covers the second delivery and the
        // full 130-tick warning text, because the following idle is also 140.
        PonderEffects.highlight(scene, PonderPalette.RED, store, store, 140)
        PonderBees.fly(scene, bee, atStore, atFarm, 40)
        PonderBees.carry(scene, bee, wheat)
        PonderBees.fly(scene, bee, atFarm, atStore, 45)
        PonderBees.carry(scene, bee, ItemStack.EMPTY)
        // The drop point is 0.4 blocks west of the store's west face and 0.2 blocks up, just
        // outside the side where the ports face the farm.
        val dropAt = util.vector().blockSurface(store, Direction.WEST).add(-0.4, 0.2, 0.0)
        // Makes three wheat entities of 16 each, 48 in total. For i = 0, 1, 2 the z offsets are
        // -0.3, 0.0 and +0.3, and the sideways speeds are -0.03, 0 and +0.03. The stacks spread
        // out while all three are pushed west and upward.
        val spilled = (0..2).map { i ->
            scene.world().createItemEntity(
                dropAt.add(0.0, 0.0, i * 0.3 - 0.3),
                Vec3(-0.05, 0.15, (i - 1) * 0.03),
                ItemStack(Items.WHEAT, 16)
            )
        }
        scene.overlay().showText(130)
            .text("Bumble Bees deliver everything they carry. If the destination runs out of space, the leftover items are dropped next to it")
            .colored(PonderPalette.RED)
            .placeNearTarget()
            .pointAt(dropAt)
        scene.idle(140)

        // The spilled entities are discarded before the bee flies home, so they don't remain for
        // the rest of the scene.
        spilled.forEach { entity -> scene.world().modifyEntity(entity) { e -> e.discard() } }
        PonderBees.fly(scene, bee, atStore, spawn, 40)
        PonderBees.hide(scene, listOf(bee))
        scene.idle(20)

        scene.markAsFinished()
    }

    /**
     * Follows the same structure as the Logistics Port scene, but with a fluid tank, a Dock Port
     * and a fountain basin instead of a vault and building blocks.
     */
    fun dockPort(builder: SceneBuilder, util: SceneBuildingUtil) {
        val scene = CreateSceneBuilder(builder)
        scene.title("dock_port", "The Dock Port")
        scene.configureBasePlate(0, 0, 7)
        scene.showBasePlate()
        scene.idle(10)

        val hive = util.grid().at(5, 1, 5)
        val tank = util.grid().at(1, 1, 3)
        val dock = util.grid().at(1, 2, 3)
        val storageTank = util.grid().at(1, 1, 5)
        val storageDock = util.grid().at(1, 2, 5)
        val water = util.grid().at(3, 1, 1)
        // The basin is the 3 by 3 area x = 2..4, z = 0..2 minus its center (3, 1, 1). That leaves
        // eight blocks. The center water block is held back until the bee places it.
        val basin = util.select().fromTo(2, 1, 0, 4, 1, 2).substract(util.select().position(water))
        val spawn = PonderBees.above(util, hive, 1.5)
        PonderBees.showPoweredHive(scene, util, hive, util.grid().at(6, 1, 5))
        scene.world().showSection(basin, Direction.DOWN)
        scene.idle(15)

        PonderEffects.highlight(scene, PonderPalette.WHITE, water, water, 80)
        scene.overlay().showText(80)
            .text("Some builds need fluids, like the water in this fountain")
            .placeNearTarget()
            .pointAt(util.vector().centerOf(water))
        scene.idle(90)

        // The tank is filled with 8000 units of water before it is shown, so it appears already
        // full.
        tank(scene, tank) { it.tankInventory.fill(FluidStack(Fluids.WATER, 8000), IFluidHandler.FluidAction.EXECUTE) }
        scene.world().showSection(util.select().position(tank), Direction.DOWN)
        scene.idle(15)
        PonderEffects.highlight(scene, PonderPalette.RED, tank, tank, 70)
        scene.overlay().showText(70)
            .text("Bees can't drain a tank on their own")
            .colored(PonderPalette.RED)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(tank, Direction.WEST))
        scene.idle(80)

        scene.world().showSection(util.select().position(dock), Direction.DOWN)
        scene.idle(15)
        scene.overlay().showOutlineWithText(util.select().fromTo(tank, dock), 80)
            .text("A Dock Port lets bees take fluids from the tank it sits on")
            .attachKeyFrame()
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(dock, Direction.WEST))
        scene.idle(90)

        val bee = PonderBees.createBee(scene, BeeType.CONSTRUCTION, spawn)
        val atDock = PonderBees.above(util, dock, 0.5)
        val atWater = PonderBees.above(util, water, 0.8)
        portState(scene, dock, PortState.BUSY)
        PonderBees.fly(scene, bee, spawn, atDock, 35)
        // Exactly 1000 units are drained, matching the single water bucket the bee is given next.
        tank(scene, tank) { it.tankInventory.drain(1000, IFluidHandler.FluidAction.EXECUTE) }
        PonderEffects.splash(scene, util, dock)
        PonderBees.carry(scene, bee, ItemStack(Items.WATER_BUCKET))
        scene.idle(10)
        portState(scene, dock, PortState.VALID)
        scene.overlay().showText(70)
            .text("Bees carry the fluid over and place it")
            .colored(PonderPalette.GREEN)
            .placeNearTarget()
            .pointAt(util.vector().centerOf(water))
        PonderBees.fly(scene, bee, atDock, atWater, 35)
        PonderBees.carry(scene, bee, ItemStack.EMPTY)
        // The water block appears only after the bee's carried bucket is cleared, so the fluid
        // looks as if it were placed from the bucket.
        scene.world().showSection(util.select().position(water), Direction.DOWN)
        PonderEffects.splash(scene, util, water)
        PonderEffects.highlight(scene, PonderPalette.GREEN, water, water, 50)
        scene.idle(40)

        scene.world().showSection(util.select().position(storageTank), Direction.DOWN)
        scene.idle(5)
        scene.world().showSection(util.select().position(storageDock), Direction.DOWN)
        scene.idle(10)
        wrench(scene, util, storageDock)
        scene.idle(10)
        portType(scene, storageDock, PortType.INSERT)
        scene.overlay().showOutlineWithText(util.select().fromTo(storageTank, storageDock), 90)
            .text("Switched to INSERT with a wrench, a Dock Port stores fluids bees bring back")
            .attachKeyFrame()
            .colored(PonderPalette.BLUE)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(storageDock, Direction.WEST))
        val atStorage = PonderBees.above(util, storageDock, 0.5)
        // The same bee is reused. It is given a water bucket again at the fountain, which shows
        // fluid being brought back for storage.
        PonderBees.carry(scene, bee, ItemStack(Items.WATER_BUCKET))
        PonderBees.fly(scene, bee, atWater, atStorage, 35)
        // The storage tank gains exactly 1000 units on arrival, the same amount as one bucket and
        // the same as the amount drained earlier.
        tank(scene, storageTank) { it.tankInventory.fill(FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE) }
        PonderEffects.splash(scene, util, storageDock)
        PonderBees.carry(scene, bee, ItemStack.EMPTY)
        scene.idle(20)
        PonderBees.fly(scene, bee, atStorage, spawn, 35)
        PonderBees.hide(scene, listOf(bee))
        scene.idle(30)

        scene.markAsFinished()
    }

    /**
     * The scene runs in this order: a site the bees cannot supply, tuning the Waggle Port on a
     * Stock Link, and addressing its orders. Then comes a package traveling from the packager
     * along a belt to an unpacker beside a Logistics Port, where a bee picks up the delivery and
     * builds.
     */
    fun wagglePort(builder: SceneBuilder, util: SceneBuildingUtil) {
        val scene = CreateSceneBuilder(builder)
        scene.title("waggle_port", "Requesting materials with the Waggle Port")
        scene.configureBasePlate(0, 0, 9)
        scene.showBasePlate()

        // The vault covers x = 6..7, y = 1..2, z = 3..5, which is twelve blocks shown sliding in
        // from the west.
        val vault = util.select().fromTo(6, 1, 3, 7, 2, 5)
        val packagerSection = util.select().fromTo(5, 1, 4, 5, 2, 4)
        val packager = util.grid().at(5, 2, 4)
        // The Stock Link sits on top of the packager at (5, 2, 4).
        val link = util.grid().at(5, 3, 4)
        val funnel = util.select().position(4, 2, 4)
        // The belt runs along x = 4 from z = 1 to z = 5. Its drive at (5, 1, 5) is shown
        // separately so it can enter from a different direction.
        val belt = util.select().fromTo(4, 1, 1, 4, 1, 5)
        val beltDrive = util.select().position(5, 1, 5)
        val unpacker = util.grid().at(4, 1, 0)
        val sign = util.grid().at(5, 1, 0)
        val barrel = util.grid().at(3, 1, 0)
        val port = util.grid().at(3, 2, 0)
        val waggle = util.grid().at(7, 1, 1)
        val hive = util.grid().at(1, 1, 6)
        val siteFrom = util.grid().at(1, 1, 1)
        val siteTo = util.grid().at(1, 1, 3)
        // The build site is three blocks at x = 1, z = 1..3. siteCenter is the middle block (1, 1,
        // 2).
        val site = util.select().fromTo(siteFrom, siteTo)
        val siteCenter = util.vector().centerOf(util.grid().at(1, 1, 2))
        val spawn = PonderBees.above(util, hive, 1.5)

        scene.idle(10)
        PonderBees.showPoweredHive(scene, util, hive, util.grid().at(2, 1, 6))
        scene.idle(5)
        scene.world().showSection(packagerSection, Direction.DOWN)
        scene.world().showSection(vault, Direction.WEST)
        // The link is shown as an independent section, so its handle can be moved on its own later
        // to animate the tuning click.
        val linkSection = scene.world().showIndependentSection(util.select().position(link), Direction.DOWN)
        scene.idle(15)

        PonderEffects.highlight(scene, PonderPalette.WHITE, siteFrom, siteTo, 90)
        scene.overlay().showText(90)
            .text("Bees build with what their network holds, while your Create logistics network may hold much more")
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(packager, Direction.WEST))
        scene.idle(100)

        val waiting = PonderBees.createBee(scene, BeeType.CONSTRUCTION, spawn)
        // The waiting bee hovers one block above the site's center block, which shows it has
        // nothing to place.
        PonderBees.fly(scene, waiting, spawn, siteCenter.add(0.0, 1.0, 0.0), 30)
        PonderEffects.highlight(scene, PonderPalette.RED, siteFrom, siteTo, 80)
        scene.overlay().showText(80)
            .text("When a job is missing materials, the bees can only wait")
            .colored(PonderPalette.RED)
            .placeNearTarget()
            .pointAt(siteCenter)
        scene.idle(85)
        PonderBees.fly(scene, waiting, siteCenter.add(0.0, 1.0, 0.0), spawn, 30)
        PonderBees.hide(scene, listOf(waiting))
        scene.idle(10)

        // The link is lifted 0.25 blocks over 8 ticks and lowered again ten ticks later, so the
        // block appears to rise while the Waggle Port is held against it.
        scene.world().moveSection(linkSection, util.vector().of(0.0, 0.25, 0.0), 8)
        scene.overlay().showControls(util.vector().topOf(link), Pointing.DOWN, 50)
            .rightClick()
            .withItem(AllBlocks.WAGGLE_PORT.asStack())
        // The outline box shrinks the link's block by 1/16 on every side, giving 0.0625..0.9375.
        // It then lowers the top by 0.5, which leaves a 0.375-high box over the link's lower part.
        scene.overlay()
            .chaseBoundingBoxOutline(
                PonderPalette.BLUE,
                link,
                AABB(link).deflate(0.0625).contract(0.0, 0.5, 0.0),
                50
            )
        scene.idle(10)
        scene.world().moveSection(linkSection, util.vector().of(0.0, -0.25, 0.0), 8)
        scene.overlay().showText(90)
            .text("Tuned on a Stock Link before placing, the Waggle Port joins that logistics network")
            .attachKeyFrame()
            .colored(PonderPalette.BLUE)
            .placeNearTarget()
            .pointAt(util.vector().centerOf(link))
        scene.idle(100)

        scene.world().showSection(util.select().position(waggle), Direction.DOWN)
        scene.idle(15)
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.GREEN, waggle, AABB(waggle), 60)
        // The line from the Waggle Port to the link shows that the port now belongs to that link's
        // network.
        scene.overlay().showLine(PonderPalette.GREEN, util.vector().centerOf(waggle), util.vector().centerOf(link), 60)
        scene.overlay().showText(70)
            .text("Placed in the bee network, it orders whatever a job is missing")
            .colored(PonderPalette.GREEN)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(waggle, Direction.WEST))
        scene.idle(80)

        scene.world().showSection(belt, Direction.EAST)
        scene.world().showSection(beltDrive, Direction.NORTH)
        scene.world().showSection(funnel, Direction.DOWN)
        scene.idle(10)
        // The unpacker and barrel are revealed together, and then the sign and port. This makes
        // the receiving end appear in two steps before the delivery starts.
        scene.world().showSection(util.select().position(unpacker).add(util.select().position(barrel)), Direction.DOWN)
        scene.idle(5)
        scene.world().showSection(util.select().position(sign).add(util.select().position(port)), Direction.DOWN)
        scene.idle(15)

        scene.overlay().showControls(util.vector().topOf(waggle), Pointing.DOWN, 60).rightClick()
        scene.overlay().showOutlineWithText(util.select().position(waggle), 80)
            .text("Its orders are sent to the address set in the Waggle Port")
            .attachKeyFrame()
            .colored(PonderPalette.BLUE)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(waggle, Direction.WEST))
        scene.idle(90)
        PonderEffects.highlight(scene, PonderPalette.BLUE, unpacker, sign, 100)
        scene.overlay().showText(100)
            .text("A Packager with a matching address sign unpacks the deliveries next to a Logistics Port")
            .colored(PonderPalette.BLUE)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(sign, Direction.EAST))
        scene.idle(110)

        // The Create AllBlocks is written out in full because the imported AllBlocks is this mod's
        // own registry. The package holds three andesite casings, one for each of the three site
        // blocks built later.
        val box = PackageItem.containing(listOf(ItemStack(com.simibubi.create.AllBlocks.ANDESITE_CASING.get(), 3)))
        PonderHilo.requesterEffect(scene, waggle)
        scene.idle(5)
        // The requester effect plays first, then the packager shows the box and the link effect
        // plays. After 20 ticks the packager is cleared just before the box appears on the belt,
        // so it looks as if the box left the packager.
        PonderHilo.packagerCreate(scene, packager, box)
        PonderHilo.linkEffect(scene, link)
        scene.idle(20)
        PonderHilo.packagerClear(scene, packager)
        // The box starts on the belt at z = 4, in front of the funnel. After 60 ticks it is
        // removed at z = 1, the end of the belt next to the unpacker at z = 0, and then unpacked
        // there.
        scene.world().createItemOnBelt(util.grid().at(4, 1, 4), Direction.EAST, box)
        scene.idle(60)
        scene.world().removeItemsFromBelt(util.grid().at(4, 1, 1))
        PonderHilo.packagerUnpack(scene, unpacker, box)
        scene.idle(15)
        scene.effects().indicateSuccess(barrel)
        PonderEffects.highlight(scene, PonderPalette.GREEN, barrel, port, 60)
        scene.idle(30)

        val bee = PonderBees.createBee(scene, BeeType.CONSTRUCTION, spawn)
        val atPort = PonderBees.above(util, port, 0.5)
        val atSite = siteCenter.add(0.0, 1.0, 0.0)
        // As in the other scenes, the port is BUSY from the start of the bee's flight until ten
        // ticks after the pickup.
        portState(scene, port, PortState.BUSY)
        PonderBees.fly(scene, bee, spawn, atPort, 40)
        PonderEffects.signal(scene, util, port)
        // The bee is shown carrying a single casing, a one-item stack standing for the
        // three-casing delivery.
        PonderBees.carry(scene, bee, ItemStack(com.simibubi.create.AllBlocks.ANDESITE_CASING.get()))
        scene.idle(10)
        portState(scene, port, PortState.VALID)
        scene.overlay().showText(70)
            .text("The bees pick the delivery up and finish the job")
            .attachKeyFrame()
            .colored(PonderPalette.GREEN)
            .placeNearTarget()
            .pointAt(siteCenter)
        PonderBees.fly(scene, bee, atPort, atSite, 30)
        PonderBees.carry(scene, bee, ItemStack.EMPTY)
        // The site appears only after the carried stack is cleared. The three sparkles on z = 1..3
        // then mark the three casings placed from the package.
        scene.world().showSection(site, Direction.DOWN)
        for (z in 1..3) {
            PonderEffects.sparkle(scene, util, util.grid().at(1, 1, z))
        }
        scene.idle(30)

        scene.overlay().showText(110)
            .text("Items your Factory Gauges keep in stock are crafted automatically and requested again until the job is done")
            .colored(PonderPalette.GREEN)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(packager, Direction.UP))
        // The return flight starts as the closing text appears. The final 80-tick idle leaves the
        // 110-tick text on screen after the bee is hidden.
        PonderBees.fly(scene, bee, atSite, spawn, 40)
        PonderBees.hide(scene, listOf(bee))
        scene.idle(80)

        scene.markAsFinished()
    }

}
