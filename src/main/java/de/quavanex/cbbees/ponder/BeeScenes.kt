/*
 * Builds two Ponder tutorial scenes with Create's scene builder: one shows the two bee types and
 * their hives, and the other shows how a bee's clockwork spring runs down and is rewound. Both
 * scenes share two private helpers: gather flies a bee to a port and picks up a stack, and build
 * flies a bee from block to block, revealing each block. Each helper returns the bee's final
 * position. The caller passes that position as the start of the next flight, because fly takes
 * explicit start and end points. Steps run in timeline order, and the idle calls space them out in
 * ticks.
 */
package de.quavanex.cbbees.ponder

import com.simibubi.create.foundation.ponder.CreateSceneBuilder
import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.content.logistics.ports.PortBlock
import de.quavanex.cbbees.content.logistics.ports.PortState
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.ponder.PonderBees.above
import de.quavanex.cbbees.ponder.PonderBees.carry
import de.quavanex.cbbees.ponder.PonderBees.createBee
import de.quavanex.cbbees.ponder.PonderBees.fly
import de.quavanex.cbbees.ponder.PonderBees.hide
import de.quavanex.cbbees.ponder.PonderBees.showPoweredHive
import de.quavanex.cbbees.ponder.PonderBees.spinHive
import de.quavanex.cbbees.ponder.PonderEffects.highlight
import de.quavanex.cbbees.ponder.PonderEffects.signal
import de.quavanex.cbbees.ponder.PonderEffects.sparkle
import net.createmod.catnip.math.Pointing
import net.createmod.ponder.api.PonderPalette
import net.createmod.ponder.api.element.ElementLink
import net.createmod.ponder.api.scene.SceneBuilder
import net.createmod.ponder.api.scene.SceneBuildingUtil
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.phys.Vec3

object BeeScenes {

    private fun portState(scene: CreateSceneBuilder, pos: BlockPos, state: PortState) {
        // Only the PORT_STATE property is replaced, and the rest of the block state at pos is
        // kept.
        scene.world().modifyBlock(pos, { it.setValue(PortBlock.PORT_STATE, state) }, false)
    }

    /**
     * Fly a bee to a port, mark the port busy while the bee picks up the stack,
     * then mark it valid again; returns the position above the port.
     */
    private fun gather(
        scene: CreateSceneBuilder,
        util: SceneBuildingUtil,
        bee: ElementLink<PonderBeeElement>,
        from: Vec3,
        port: BlockPos,
        stack: ItemStack,
    ): Vec3 {
        // The pickup point is half a block above the port. This offset is given explicitly, while
        // build uses above's default offset.
        val atPort = above(util, port, 0.5)
        // BUSY is set before the flight, so the port looks busy for the whole approach. It only
        // returns to VALID after the 10-tick pause that follows pickup.
        portState(scene, port, PortState.BUSY)
        fly(scene, bee, from, atPort, 30)
        signal(scene, util, port)
        carry(scene, bee, stack)
        scene.idle(10)
        portState(scene, port, PortState.VALID)
        return atPort
    }

    /** One bee places every block in order; returns where it finished. */
    private fun build(
        scene: CreateSceneBuilder,
        util: SceneBuildingUtil,
        bee: ElementLink<PonderBeeElement>,
        from: Vec3,
        blocks: List<BlockPos>,
    ): Vec3 {
        // position always holds the bee's current point. With an empty list the loop does not run
        // and from is returned unchanged.
        var position = from
        for (pos in blocks) {
            val target = above(util, pos)
            fly(scene, bee, position, target, 15)
            // The block is revealed only after the fly call, so it appears as the bee arrives
            // above it.
            scene.world().showSection(util.select().position(pos), Direction.DOWN)
            sparkle(scene, util, pos)
            scene.idle(8)
            position = target
        }
        return position
    }

    /**
     * The construction bee is shown first and then hidden, and only after that is the transport
     * bee's hive brought in. The two segments share the base plate but not any elements.
     */
    fun types(builder: SceneBuilder, util: SceneBuildingUtil) {
        val scene = CreateSceneBuilder(builder)
        scene.title("mechanical_bee", "Mechanical Bees")
        scene.configureBasePlate(0, 0, 7)
        scene.showBasePlate()
        scene.idle(10)

        val builderHive = util.grid().at(2, 1, 5)
        val carrierHive = util.grid().at(4, 1, 5)
        val vault = util.grid().at(0, 1, 2)
        val port = util.grid().at(0, 2, 2)
        val stone = util.grid().at(3, 1, 2)

        // The block at (1,1,5) is the power source passed to showPoweredHive for this hive.
        showPoweredHive(scene, util, builderHive, util.grid().at(1, 1, 5))
        // The vault and the port on top of it are merged into one selection, so they drop in
        // together.
        scene.world().showSection(util.select().position(vault).add(util.select().position(port)), Direction.DOWN)
        scene.world().showSection(util.select().position(stone), Direction.DOWN)
        scene.idle(15)

        // -- Construction -------------------------------------------------------------
        val home = above(util, builderHive, 1.5)
        val bee = createBee(scene, BeeType.CONSTRUCTION, home)
        scene.overlay().showOutlineWithText(util.select().position(builderHive), 90)
            .text("The Mechanical Bee builds and takes down blocks, and places fluids")
            .attachKeyFrame()
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(builderHive, Direction.UP))
        // loaded is the point above the port where the bee ends up. It is the start of the first
        // build flight.
        val loaded = gather(scene, util, bee, home, port, ItemStack(Items.OAK_PLANKS))

        // The bee builds the row x = 1, 2, 3 at y = 1, z = 0. For example, it ends above (3,1,0),
        // and that point is returned as built.
        val built = build(scene, util, bee, loaded, (1..3).map { util.grid().at(it, 1, 0) })

        // Tearing one down: the block vanishes and the bee carries it off.
        carry(scene, bee, ItemStack.EMPTY)
        val atStone = above(util, stone)
        fly(scene, bee, built, atStone, 15)
        scene.world().hideSection(util.select().position(stone), Direction.UP)
        sparkle(scene, util, stone)
        carry(scene, bee, ItemStack(Items.STONE))
        scene.idle(15)
        fly(scene, bee, atStone, home, 30)
        // The bee is hidden once it is back home, so the coda only shows the hives.
        hide(scene, listOf(bee))
        scene.idle(20)

        // -- Transport ----------------------------------------------------------------
        val carrierCog = util.grid().at(5, 1, 5)
        showPoweredHive(scene, util, carrierHive, carrierCog)
        val provider = util.grid().at(6, 1, 3)
        val providerPort = util.grid().at(6, 2, 3)
        val requester = util.grid().at(6, 1, 0)
        val requesterPort = util.grid().at(6, 2, 0)
        scene.world().showSection(
            util.select().fromTo(provider, providerPort).add(util.select().fromTo(requester, requesterPort)),
            Direction.DOWN,
        )
        scene.idle(15)

        val carrierHome = above(util, carrierHive, 1.5)
        val bumble = createBee(scene, BeeType.TRANSPORT, carrierHome)
        scene.overlay().showOutlineWithText(util.select().position(carrierHive), 90)
            .text("The Mechanical Bumble Bee carries items between Cargo Ports, up to three stacks per trip")
            .attachKeyFrame()
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(carrierHive, Direction.UP))

        // A full stack of 64 wheat is loaded at the provider port. The bee then starts its
        // delivery from the point above that port.
        val carrying = gather(scene, util, bumble, carrierHome, providerPort, ItemStack(Items.WHEAT, 64))
        val atRequester = above(util, requesterPort, 0.5)
        fly(scene, bumble, carrying, atRequester, 30)
        signal(scene, util, requesterPort)
        // Clearing the carried stack above the requester port stands for dropping off the
        // delivery.
        carry(scene, bumble, ItemStack.EMPTY)
        scene.idle(15)
        fly(scene, bumble, atRequester, carrierHome, 30)
        hide(scene, listOf(bumble))
        scene.idle(10)

        // -- Coda ---------------------------------------------------------------------
        highlight(scene, PonderPalette.BLUE, builderHive, carrierHive, 90)
        scene.overlay().showText(90)
            .text("Each hive keeps one type of bee")
            .attachKeyFrame()
            .colored(PonderPalette.BLUE)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(util.grid().at(3, 1, 5), Direction.UP))
        scene.idle(100)
        scene.markAsFinished()
    }

    fun spring(builder: SceneBuilder, util: SceneBuildingUtil) {
        val scene = CreateSceneBuilder(builder)
        scene.title("bee_spring", "The Clockwork Spring")
        scene.configureBasePlate(0, 0, 7)
        scene.showBasePlate()
        scene.idle(10)

        val hive = util.grid().at(3, 1, 5)
        val cog = util.grid().at(4, 1, 5)
        val port = util.grid().at(0, 2, 3)
        // The row holds five blocks, from x = 1 to 5 at z = 0. The scene builds it in two parts,
        // with the spring rewind in between.
        val row = (1..5).map { util.grid().at(it, 1, 0) }

        showPoweredHive(scene, util, hive, cog)
        // The hive starts at a speed of 32. It is raised to 96 later to contrast the slower rewind
        // with the faster one.
        spinHive(scene, util, hive, cog, 32f)
        // This selection covers the port at (0,2,3) and the block beneath it.
        scene.world().showSection(util.select().fromTo(0, 1, 3, 0, 2, 3), Direction.DOWN)
        scene.idle(15)

        val home = above(util, hive, 1.5)
        val bee = createBee(scene, BeeType.CONSTRUCTION, home)
        scene.overlay().showText(80)
            .text("Every bee runs on a clockwork spring")
            .placeNearTarget()
            .pointAt(home)
        scene.idle(60)

        val loaded = gather(scene, util, bee, home, port, ItemStack(Items.OAK_PLANKS))
        scene.overlay().showText(90)
            .text("Each block it places or breaks winds the spring down a little")
            .attachKeyFrame()
            .placeNearTarget()
            .pointAt(util.vector().centerOf(row[1]))
        // take(3) places row[0] to row[2]. wound is therefore the point above row[2], where the
        // spring is shown running out.
        val wound = build(scene, util, bee, loaded, row.take(3))

        scene.idle(20)
        // The same position is passed as both corners, so only the block above the last placed one
        // is marked.
        highlight(scene, PonderPalette.RED, row[2].above(), row[2].above(), 60)
        scene.overlay().showText(90)
            .text("When the spring runs out, the bee flies home to rewind it")
            .attachKeyFrame()
            .colored(PonderPalette.RED)
            .placeNearTarget()
            .pointAt(wound)
        scene.idle(20)

        // The bee flies home from wound, and the hive's cog speed indicator stands for the rewind.
        fly(scene, bee, wound, home, 35)
        scene.effects().rotationSpeedIndicator(cog)
        signal(scene, util, hive)
        scene.idle(50)
        scene.overlay().showText(70)
            .text("Then it gets back to work where it stopped")
            .colored(PonderPalette.GREEN)
            .placeNearTarget()
            .pointAt(util.vector().centerOf(row[3]))
        // The second build starts from home because the bee is parked there. drop(3) continues
        // with row[3] and row[4], where the first pass stopped.
        val done = build(scene, util, bee, home, row.drop(3))
        carry(scene, bee, ItemStack.EMPTY)
        // row.first() to row.last() spans all five placed blocks, marking the finished row.
        highlight(scene, PonderPalette.GREEN, row.first(), row.last(), 40)
        fly(scene, bee, done, home, 35)
        hide(scene, listOf(bee))
        scene.idle(10)

        // Tripling the speed from 32 to 96 goes with the text about faster rotation.
        spinHive(scene, util, hive, cog, 96f)
        scene.effects().rotationSpeedIndicator(cog)
        scene.overlay().showOutlineWithText(util.select().position(cog), 90)
            .text("Faster rotation rewinds springs quicker and makes them last longer")
            .attachKeyFrame()
            .colored(PonderPalette.FAST)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(cog, Direction.UP))
        scene.idle(100)

        // -- Coda ---------------------------------------------------------------------
        scene.overlay().showControls(
            util.vector().blockSurface(hive, Direction.WEST),
            Pointing.RIGHT,
            90,
        )
            .withItem(AllItems.PORTABLE_BEEHIVE.asStack())
        scene.overlay().showText(90)
            .text("Bees from a Portable Beehive pay for every rewind with honey")
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(hive, Direction.WEST))
        scene.idle(100)
        scene.markAsFinished()
    }
}
