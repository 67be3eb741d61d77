/*
 * Builds three Ponder tutorial scenes for the Mechanical Beehive: an introduction, how rotation
 * speed sets the hive's range, and how hives and ports form one network. Each function wraps the
 * builder, sets a title and base plate, and then issues a timeline in which the order of calls is
 * the playback order and idle calls are the only waits. Bees are created at a point above their
 * hive, moved with flyTogether using Flight entries that name a start and an end point, and
 * removed with hide. The code passes each leg's end vector as the start of the bee's next leg.
 * Range boxes are tagged by plain Any() objects that the code keeps and passes again on later
 * rangeBox calls.
 */
package de.quavanex.cbbees.ponder

import com.simibubi.create.foundation.ponder.CreateSceneBuilder
import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.content.logistics.ports.PortBlock
import de.quavanex.cbbees.content.logistics.ports.PortState
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.ponder.PonderBees.Flight
import de.quavanex.cbbees.ponder.PonderBees.above
import de.quavanex.cbbees.ponder.PonderBees.createBee
import de.quavanex.cbbees.ponder.PonderBees.flyTogether
import de.quavanex.cbbees.ponder.PonderBees.hide
import de.quavanex.cbbees.ponder.PonderBees.rangeBox
import de.quavanex.cbbees.ponder.PonderBees.showPoweredHive
import de.quavanex.cbbees.ponder.PonderBees.spinHive
import de.quavanex.cbbees.ponder.PonderEffects.highlight
import de.quavanex.cbbees.ponder.PonderEffects.signal
import de.quavanex.cbbees.ponder.PonderEffects.sparkle
import net.createmod.catnip.math.Pointing
import net.createmod.ponder.api.PonderPalette
import net.createmod.ponder.api.scene.SceneBuilder
import net.createmod.ponder.api.scene.SceneBuildingUtil
import net.minecraft.core.Direction
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3

object BeehiveScenes {

    // Introduces the Mechanical Beehive: inserting bees, powering it with rotation and the range
    // in which the bees inside it work on jobs.
    fun intro(builder: SceneBuilder, util: SceneBuildingUtil) {
        // Wraps the plain builder so that Create's extra calls, such as configureBasePlate,
        // setKineticSpeed and rotationSpeedIndicator, are available for the rest of the scene.
        val scene = CreateSceneBuilder(builder)
        scene.title("mechanical_beehive", "The Mechanical Beehive")
        // A plate of size 7 at offset 0,0, so the grid positions below use x and z from 0 to 6.
        scene.configureBasePlate(0, 0, 7)
        scene.showBasePlate()
        scene.idle(10)

        val hive = util.grid().at(3, 1, 4)
        val cog = util.grid().at(4, 1, 4)
        val funnel = util.grid().at(3, 2, 4)
        val siteFrom = util.grid().at(1, 1, 0)
        val siteTo = util.grid().at(5, 2, 0)
        // The build site spans x 1 to 5 and y 1 to 2 in the row z = 0, the edge of the plate
        // farthest from the hive at z = 4.
        val site = util.select().fromTo(siteFrom, siteTo)
        val siteCenter = util.vector().centerOf(util.grid().at(3, 1, 0))
        // Shared start and end point for every bee flight in this scene, so the bees leave from
        // and return to the same spot above the hive.
        val spawn = above(util, hive, 1.5)

        // The hive on its own
        scene.world().showSection(util.select().position(hive), Direction.DOWN)
        scene.idle(15)
        scene.overlay().showOutlineWithText(util.select().position(hive), 90)
            .text("The Mechanical Beehive is the home of your bees. Each beehive can keep one type of bee")
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(hive, Direction.WEST))
        // Waits 10 ticks longer than the 90-tick outline, so the next step starts after it is
        // gone.
        scene.idle(100)

        // Bees are inserted with funnels or hoppers
        scene.world().showSection(util.select().position(funnel), Direction.DOWN)
        scene.idle(10)
        // Eight bee items are dropped with zero motion above the funnel; they stand for the stack
        // that gets inserted.
        val dropped = scene.world().createItemEntity(above(util, funnel, 1.0), Vec3.ZERO, AllItems.MECHANICAL_BEE.asStack(8))
        scene.overlay().showOutlineWithText(util.select().position(funnel), 80)
            .text("Bees are inserted with funnels or hoppers")
            .attachKeyFrame()
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(funnel, Direction.WEST))
        scene.idle(25)
        // The dropped items are discarded 25 ticks later, while the 80-tick text is still showing,
        // and the success effect on the hive marks the insertion.
        scene.world().modifyEntity(dropped, Entity::discard)
        scene.effects().indicateSuccess(hive)
        scene.idle(60)

        // Without rotation no bee leaves the hive
        highlight(scene, PonderPalette.RED, hive, hive, 70)
        scene.overlay().showText(70)
            .text("Without rotation, no bee leaves the hive")
            .attachKeyFrame()
            .colored(PonderPalette.RED)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(hive, Direction.WEST))
        scene.idle(80)

        // A cog next to the hive gives it rotation
        scene.world().showSection(util.select().position(cog), Direction.DOWN)
        scene.idle(10)
        // The hive only gets rotation after the cog is shown, so the red step before it really
        // shows an unpowered hive.
        spinHive(scene, util, hive, cog)
        scene.effects().rotationSpeedIndicator(cog)
        highlight(scene, PonderPalette.GREEN, hive, cog, 40)
        scene.idle(45)

        // Jobs in the range get worked on by the bees inside
        val range = Any()
        rangeBox(scene, range, hive, 4, PonderPalette.BLUE, 130)
        // Points at the ground at (3, 0, 2), between the hive and the site, with the construction
        // planner item.
        scene.overlay().showControls(util.vector().topOf(util.grid().at(3, 0, 2)), Pointing.DOWN, 60)
            .withItem(AllItems.CONSTRUCTION_PLANNER.asStack())
        highlight(scene, PonderPalette.WHITE, siteFrom, siteTo, 120)
        scene.overlay().showText(120)
            .text("Jobs placed in the range of a Mechanical Beehive can be worked on by the bees inside it")
            .attachKeyFrame()
            .colored(PonderPalette.BLUE)
            .placeNearTarget()
            .pointAt(siteCenter)
        scene.idle(130)

        // Three bees leave, build and return
        val bees = (0..2).map { createBee(scene, BeeType.CONSTRUCTION, spawn) }
        // Hover points above x = 1, 3 and 5 of the site's upper row, one per bee.
        val spots = listOf(1, 3, 5).map { above(util, util.grid().at(it, 2, 0), 1.0) }
        flyTogether(scene, bees.indices.map { Flight(bees[it], spawn, spots[it]) }, 40)

        scene.world().showSection(site, Direction.DOWN)
        // Sparkles every column from x 1 to 5 on the upper row, so the whole top of the site looks
        // finished.
        for (x in 1..5) sparkle(scene, util, util.grid().at(x, 2, 0))
        highlight(scene, PonderPalette.GREEN, siteFrom, siteTo, 50)
        scene.idle(40)

        scene.overlay().showText(80)
            .text("When the work is done, they return to the hive to rewind their springs")
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(hive, Direction.UP))
        // The same pairs with start and end swapped, so each bee returns from the spot it flew to.
        flyTogether(scene, bees.indices.map { Flight(bees[it], spots[it], spawn) }, 40)
        // Removes the bees only after the return flight has been issued.
        hide(scene, bees)
        scene.idle(50)
        scene.markAsFinished()
    }

    // The rotation speed decides the range, how many bees fly at once
    // and how fast they travel.
    fun speed(builder: SceneBuilder, util: SceneBuildingUtil) {
        val scene = CreateSceneBuilder(builder)
        scene.title("mechanical_beehive_speed", "Rotation Speed and Range")
        // A larger 9-wide plate (grid 0 to 8) to leave room between the hive and the build.
        scene.configureBasePlate(0, 0, 9)
        scene.showBasePlate()
        scene.idle(10)

        val hive = util.grid().at(5, 1, 6)
        val cog = util.grid().at(6, 1, 6)
        val siteFrom = util.grid().at(0, 1, 0)
        val siteTo = util.grid().at(2, 1, 0)
        val siteCenter = util.vector().centerOf(util.grid().at(1, 1, 0))
        val range = Any()

        showPoweredHive(scene, util, hive, cog)
        // Cog and hive get speeds of equal size and opposite sign, the way two meshed parts turn
        // against each other.
        scene.world().setKineticSpeed(util.select().position(cog), 16.0f)
        scene.world().setKineticSpeed(util.select().position(hive), -16.0f)

        // At low speed the build is out of range
        scene.idle(20)
        // The build row lies at z = 0 while the hive is at z = 6. With a size of 2 the box does
        // not reach it; the size of 6 passed later (z 6 − 6 = 0, x 5 − 6 = −1) does span x 0 to 2.
        rangeBox(scene, range, hive, 2, PonderPalette.BLUE, 120)
        scene.overlay().showText(80)
            .text("A hive only takes jobs within its range")
            .colored(PonderPalette.BLUE)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(hive, Direction.WEST))
        scene.idle(90)

        highlight(scene, PonderPalette.RED, siteFrom, siteTo, 80)
        scene.overlay().showText(80)
            .text("This build is out of range, so no bee will come")
            .colored(PonderPalette.RED)
            .placeNearTarget()
            .pointAt(siteCenter)
        scene.idle(90)

        // Faster rotation widens the range and sends more bees
        scene.world().setKineticSpeed(util.select().position(cog), 64.0f)
        scene.world().setKineticSpeed(util.select().position(hive), -64.0f)
        scene.effects().rotationSpeedIndicator(cog)
        // Passes the same range key as the first box, now with size 6 and a longer 160-tick
        // duration.
        rangeBox(scene, range, hive, 6, PonderPalette.BLUE, 160)
        scene.overlay().showOutlineWithText(util.select().position(cog), 100)
            .text("Faster rotation increases its range, how many bees fly at once and how fast they fly")
            .attachKeyFrame()
            .colored(PonderPalette.FAST)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(cog, Direction.UP))
        scene.idle(110)

        val spawn = above(util, hive, 1.5)
        val bees = (0..2).map { createBee(scene, BeeType.CONSTRUCTION, spawn) }
        // One hover point above each of the three site blocks, x 0 to 2.
        val spots = (0..2).map { above(util, util.grid().at(it, 1, 0), 1.0) }
        scene.overlay().showText(70)
            .text("Now the build is in reach")
            .colored(PonderPalette.GREEN)
            .placeNearTarget()
            .pointAt(siteCenter)
        flyTogether(scene, bees.indices.map { Flight(bees[it], spawn, spots[it]) }, 45)

        // The site appears only after the flight out has been issued, so the blocks show up as the
        // bees arrive.
        scene.world().showSection(util.select().fromTo(siteFrom, siteTo), Direction.DOWN)
        for (x in 0..2) sparkle(scene, util, util.grid().at(x, 1, 0))
        scene.idle(25)
        flyTogether(scene, bees.indices.map { Flight(bees[it], spots[it], spawn) }, 45)
        hide(scene, bees)
        scene.idle(10)

        // The Engineer's Goggles show the hive's network, bees and spring efficiency.
        scene.overlay().showControls(util.vector().blockSurface(hive, Direction.WEST), Pointing.RIGHT, 90)
            .withItem(com.simibubi.create.AllItems.GOGGLES.asStack())
        scene.overlay().showText(90)
            .text("Engineer's Goggles show its network, bees and spring efficiency")
            .attachKeyFrame()
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(hive, Direction.WEST))
        scene.idle(100)
        scene.markAsFinished()
    }

    // Hives placed in each other's range become one network. Every port in range joins it,
    // so every bee in the network can use them.
    fun networking(builder: SceneBuilder, util: SceneBuildingUtil) {
        val scene = CreateSceneBuilder(builder)
        scene.title("mechanical_beehive_networks", "Beehive Networks")
        scene.configureBasePlate(0, 0, 9)
        scene.showBasePlate()
        scene.idle(10)

        // The two hives sit on opposite sides of the plate; each hive is shown together with the
        // cog at its side.
        val hiveTemplate = util.grid().at(6, 1, 6)
        val hiveNeighbor = util.grid().at(2, 1, 3)
        val vault = util.grid().at(8, 1, 4)
        val port = util.grid().at(8, 2, 4)
        // A 2 by 2 site at x 0 to 1 and z 1 to 2. From the neighbor at (2, 3) it is at most 2
        // blocks away on each axis, and from the first hive at (6, 6) it is 4 to 6 away.
        val siteFrom = util.grid().at(0, 1, 1)
        val siteTo = util.grid().at(1, 1, 2)
        val siteCenter = util.vector().centerOf(util.grid().at(0, 1, 1))
        // One box key per hive, so each hive's outline can be passed again on its own.
        val rangeTemplate = Any()
        val rangeNeighbor = Any()

        showPoweredHive(scene, util, hiveTemplate, util.grid().at(7, 1, 6))

        // The build is out of the first hive's range
        scene.idle(20)
        rangeBox(scene, rangeTemplate, hiveTemplate, 2, PonderPalette.BLUE, 160)
        scene.overlay().showText(70)
            .text("Each hive covers its own range")
            .colored(PonderPalette.BLUE)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(hiveTemplate, Direction.WEST))
        scene.idle(80)

        highlight(scene, PonderPalette.RED, siteFrom, siteTo, 80)
        scene.overlay().showText(80)
            .text("A build further away can't be reached")
            .colored(PonderPalette.RED)
            .placeNearTarget()
            .pointAt(siteCenter)
        scene.idle(90)

        // A second hive in range joins the network and extends its reach
        showPoweredHive(scene, util, hiveNeighbor, util.grid().at(2, 1, 4))
        scene.idle(15)
        // Passes the first hive's key again, now drawn green to show that both hives cover the
        // build together.
        rangeBox(scene, rangeTemplate, hiveTemplate, 2, PonderPalette.GREEN, 140)
        rangeBox(scene, rangeNeighbor, hiveNeighbor, 2, PonderPalette.GREEN, 140)
        // The link line is drawn 0.6 above both hives, from one to the other, for the same 140
        // ticks as the two boxes.
        scene.overlay().showLine(PonderPalette.GREEN, above(util, hiveTemplate, 0.6), above(util, hiveNeighbor, 0.6), 140)
        scene.overlay().showText(110)
            .text("Hives placed in each other's range join one network. Together they reach every build in any of their ranges")
            .attachKeyFrame()
            .colored(PonderPalette.GREEN)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(hiveNeighbor, Direction.UP))
        scene.idle(120)

        // Ports in range join the network too
        scene.world().showSection(util.select().position(vault), Direction.DOWN)
        scene.idle(5)
        scene.world().showSection(util.select().position(port), Direction.DOWN)
        scene.idle(10)
        scene.overlay().showOutlineWithText(util.select().fromTo(vault, port), 90)
            .text("Ports in range join the network too, so every bee in it can use them")
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(port, Direction.WEST))
        scene.idle(100)

        // One bee fetches from the port before building, the other flies straight to the build.
        val homeTemplate = above(util, hiveTemplate, 1.5)
        val homeNeighbor = above(util, hiveNeighbor, 1.5)
        val portPos = above(util, port, 0.5)
        val buildTemplate = above(util, util.grid().at(1, 1, 2))
        val buildNeighbor = above(util, util.grid().at(0, 1, 1))
        val beeTemplate = createBee(scene, BeeType.CONSTRUCTION, homeTemplate)
        val beeNeighbor = createBee(scene, BeeType.CONSTRUCTION, homeNeighbor)
        scene.overlay().showText(100)
            .text("Bees of every hive work together. The closest hive with free bees is asked first")
            .attachKeyFrame()
            .colored(PonderPalette.GREEN)
            .placeNearTarget()
            .pointAt(siteCenter)
        // The port is set BUSY while the first bee is on its way to it; the false argument is
        // passed to modifyBlock with the change.
        scene.world().modifyBlock(port, { it.setValue(PortBlock.PORT_STATE, PortState.BUSY) }, false)
        flyTogether(
            scene,
            listOf(
                Flight(beeTemplate, homeTemplate, portPos),
                Flight(beeNeighbor, homeNeighbor, buildNeighbor),
            ),
            30
        )
        // The signal effect is placed on the port as the first bee arrives there.
        signal(scene, util, port)

        scene.idle(10)
        // After a 10-tick pause the port goes back to VALID, and only the first bee flies on. The
        // neighbor's bee is already at its build point.
        scene.world().modifyBlock(port, { it.setValue(PortBlock.PORT_STATE, PortState.VALID) }, false)
        flyTogether(scene, listOf(Flight(beeTemplate, portPos, buildTemplate)), 50)
        scene.world().showSection(util.select().fromTo(siteFrom, siteTo), Direction.DOWN)
        // These four positions are all the cells of the 2 by 2 site.
        for (pos in listOf(siteFrom, siteTo, util.grid().at(1, 1, 1), util.grid().at(0, 1, 2))) sparkle(scene, util, pos)
        highlight(scene, PonderPalette.GREEN, siteFrom, siteTo, 50)
        scene.idle(30)

        // Each bee returns from the last point it reached: the first from its build point, the
        // neighbor's from its own.
        flyTogether(
            scene,
            listOf(
                Flight(beeTemplate, buildTemplate, homeTemplate),
                Flight(beeNeighbor, buildNeighbor, homeNeighbor),
            ),
            45
        )
        hide(scene, listOf(beeTemplate, beeNeighbor))
        scene.idle(30)
        scene.markAsFinished()
    }
}
