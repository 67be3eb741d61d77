/*
 * Builds three Ponder tutorial scenes for the Schematic Deployer: an introduction, deploy modes,
 * and self-replicating Deployers. Each public scene wraps the given SceneBuilder in a
 * CreateSceneBuilder and lays out a base plate. It then alternates world edits, overlays and idle
 * calls, and the idle calls are what advance the timeline. The private pulse helper briefly sets
 * the Deployer's POWERED state. The private buildWith helper sends construction bees from a home
 * point to each block, reveals the blocks, and flies the bees back, so every "deploy" is a pulse
 * followed by buildWith.
 */
package de.quavanex.cbbees.ponder

import com.simibubi.create.foundation.ponder.CreateSceneBuilder
import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.content.deployer.SchematicDeployerBlock
import de.quavanex.cbbees.items.AllItems
import net.createmod.catnip.math.Pointing
import net.createmod.ponder.api.PonderPalette
import net.createmod.ponder.api.scene.SceneBuilder
import net.createmod.ponder.api.scene.SceneBuildingUtil
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.block.RedstoneLampBlock
import net.minecraft.world.phys.Vec3

/** Ponder scenes for the Schematic Deployer. */
object DeployerScenes {

    /**
     * Sets POWERED on for 10 idle ticks and then off again. shownAt exists because a moved section
     * is only displaced visually: the block is still edited at its grid position, while the
     * redstone indicator is drawn where the viewer sees the Deployer.
     */
    private fun pulse(scene: CreateSceneBuilder, deployer: BlockPos, shownAt: BlockPos = deployer) {
        scene.world().modifyBlock(deployer, { it.setValue(SchematicDeployerBlock.POWERED, true) }, false)
        scene.effects().indicateRedstone(shownAt)
        scene.idle(10)
        scene.world().modifyBlock(deployer, { it.setValue(SchematicDeployerBlock.POWERED, false) }, false)
    }

    /** One bee per block flies out from home, the blocks appear, and the bees fly back home. */
    private fun buildWith(scene: CreateSceneBuilder, util: SceneBuildingUtil, home: Vec3, blocks: List<BlockPos>) {
        // Spawns one bee per block, all starting at home; bees[i] is always paired with targets[i]
        // because both lists are mapped from the same blocks list in the same order.
        val bees = blocks.map { PonderBees.createBee(scene, BeeType.CONSTRUCTION, home) }
        // Each bee aims at a point offset 0.8 above its block, not at the block itself.
        val targets = blocks.map { PonderBees.above(util, it, 0.8) }
        PonderBees.flyTogether(scene, bees.indices.map { PonderBees.Flight(bees[it], home, targets[it]) }, 35)
        // Blocks are revealed only after the outbound flight, so they appear to be placed by the
        // arriving bees.
        blocks.forEach {
            scene.world().showSection(util.select().position(it), Direction.DOWN)
            PonderEffects.sparkle(scene, util, it)
        }
        // Gives the sparkles 15 ticks to show before the bees leave.
        scene.idle(15)
        // Same pairs with start and end swapped, so each bee returns from its own target to home
        // over the same 35 duration.
        PonderBees.flyTogether(scene, bees.indices.map { PonderBees.Flight(bees[it], targets[it], home) }, 35)
        PonderBees.hide(scene, bees)
    }

    /** What the Deployer is, how a redstone pulse starts it, and how comparators and hoppers interact with it. */
    fun intro(builder: SceneBuilder, util: SceneBuildingUtil) {
        val scene = CreateSceneBuilder(builder)
        scene.title("schematic_deployer", "The Schematic Deployer")
        // A 7-wide base plate starting at grid origin 0,0.
        scene.configureBasePlate(0, 0, 7)
        scene.showBasePlate()
        scene.idle(10)

        val hive = util.grid().at(5, 1, 5)
        // The lever sits directly west of the Deployer, the comparator and then the lamp run south
        // of it, and the hopper sits on top.
        val deployer = util.grid().at(2, 1, 4)
        val lever = util.grid().at(1, 1, 4)
        val comparator = util.grid().at(2, 1, 5)
        val lamp = util.grid().at(2, 1, 6)
        val hopper = util.grid().at(2, 2, 4)
        val siteFrom = util.grid().at(1, 1, 0)
        val siteTo = util.grid().at(3, 2, 0)
        // Six build positions, x 1..3 by y 1..2 at z 0, ordered x outer and y inner; siteFrom and
        // siteTo are the opposite corners (1,1,0) and (3,2,0) used for highlights.
        val site = (1..3).flatMap { x -> (1..2).map { y -> util.grid().at(x, y, 0) } }

        PonderBees.showPoweredHive(scene, util, hive, util.grid().at(6, 1, 5))
        scene.world().showSection(util.select().fromTo(6, 1, 2, 6, 2, 2), Direction.DOWN)
        scene.idle(15)

        // A Programmed Schematic holds the stored job.
        scene.overlay().showControls(util.vector().topOf(deployer.below()), Pointing.DOWN, 80)
            .withItem(AllItems.PROGRAMMED_SCHEMATIC.asStack())
        // The highlight duration matches the text duration of 80 ticks, so both vanish together.
        PonderEffects.highlight(scene, PonderPalette.WHITE, siteFrom, siteTo, 80)
        scene.overlay().showText(80)
            .text("A Programmed Schematic stores a construction or deconstruction job made with a Planner")
            .placeNearTarget()
            .pointAt(util.vector().centerOf(util.grid().at(2, 1, 0)))
        // Idling 10 ticks longer than the overlay (90 against 80) leaves a short gap before the
        // next caption; the later idle calls follow the same pattern.
        scene.idle(90)
        PonderEffects.highlight(scene, PonderPalette.RED, siteFrom, siteTo, 70)
        scene.overlay().showText(70)
            .text("On its own, the stored job never starts")
            .colored(PonderPalette.RED)
            .placeNearTarget()
            .pointAt(util.vector().centerOf(util.grid().at(2, 1, 0)))
        scene.idle(80)

        scene.world().showSection(util.select().position(deployer), Direction.DOWN)
        scene.idle(15)
        scene.overlay().showControls(util.vector().topOf(deployer), Pointing.DOWN, 50)
            .withItem(AllItems.PROGRAMMED_SCHEMATIC.asStack())
            .rightClick()
        scene.overlay().showOutlineWithText(util.select().position(deployer), 90)
            .text("The Schematic Deployer holds a Programmed Schematic and starts its job")
            .attachKeyFrame()
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(deployer, Direction.WEST))
        scene.idle(100)

        scene.world().showSection(util.select().position(lever), Direction.DOWN)
        scene.idle(15)
        // The lever is switched on before the pulse and switched back off after the build, so it
        // reads as the pulse's source.
        scene.world().toggleRedstonePower(util.select().position(lever))
        pulse(scene, deployer)
        scene.overlay().showText(70)
            .text("A redstone pulse deploys the job")
            .attachKeyFrame()
            .colored(PonderPalette.GREEN)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(lever, Direction.UP))
        // Bees take off from a point 1.5 above the hive, and all six site blocks are built at
        // once.
        buildWith(scene, util, PonderBees.above(util, hive, 1.5), site)
        PonderEffects.highlight(scene, PonderPalette.GREEN, siteFrom, siteTo, 50)
        scene.world().toggleRedstonePower(util.select().position(lever))
        scene.idle(40)

        // A comparator reads the Deployer's state.
        scene.world().showSection(
            util.select().position(comparator).add(util.select().position(lamp)),
            Direction.DOWN
        )
        scene.idle(15)
        // The comparator output and the lit lamp are both set directly, not derived from the
        // Deployer's state.
        scene.world().toggleRedstonePower(util.select().position(comparator))
        scene.world().modifyBlock(lamp, { it.setValue(RedstoneLampBlock.LIT, true) }, false)
        scene.overlay().showOutlineWithText(util.select().position(comparator), 100)
            .text("A comparator reads its state: empty (0), loaded (1), working (8) or just deployed (15)")
            .attachKeyFrame()
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(comparator, Direction.UP))
        scene.idle(110)

        // Hoppers and pipes move Programmed Schematics in and out.
        scene.world().showSection(util.select().position(hopper), Direction.DOWN)
        scene.idle(15)
        scene.overlay().showOutlineWithText(util.select().position(hopper), 90)
            .text("Hoppers and pipes can insert and take out Programmed Schematics")
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(hopper, Direction.WEST))
        scene.idle(100)

        // Marks the scene as complete.
        scene.markAsFinished()
    }

    /** Absolute and Relative deploy modes, and the Rotation/Mirror options of the latter. */
    fun deployModes(builder: SceneBuilder, util: SceneBuildingUtil) {
        val scene = CreateSceneBuilder(builder)
        scene.title("schematic_deployer_automation", "Deploy Modes")
        // A 9-wide plate leaves room for the second build five blocks east.
        scene.configureBasePlate(0, 0, 9)
        scene.showBasePlate()
        scene.idle(10)

        val deployer = util.grid().at(1, 1, 6)
        val hive = util.grid().at(4, 1, 7)
        // The same program, built at its programmed spot and again shifted five blocks east.
        val first = (1..2).flatMap { x -> (1..2).map { y -> util.grid().at(x, y, 2) } }
        // Shifts each block by five along x, so second spans (6,1,2) to (7,2,2), matching the
        // distance the Deployer is moved.
        val second = first.map { it.east(5) }
        val home = PonderBees.above(util, hive, 1.5)

        PonderBees.showPoweredHive(scene, util, hive, util.grid().at(4, 1, 8))
        // An independent section is needed so the Deployer alone can be moved later with
        // moveSection.
        val deployerSection = scene.world().showIndependentSection(util.select().position(deployer), Direction.DOWN)
        scene.idle(20)
        pulse(scene, deployer)
        buildWith(scene, util, home, first)
        scene.overlay().showText(90)
            .text("In Absolute mode, the job is built at the coordinates it was programmed with")
            .attachKeyFrame()
            .placeNearTarget()
            .pointAt(util.vector().centerOf(util.grid().at(1, 1, 2)))
        scene.idle(100)

        // Slides the Deployer 5 blocks east over 30 ticks; this offset must stay equal to the
        // east(5) used for the second build and the indicators.
        scene.world().moveSection(deployerSection, util.vector().of(5.0, 0.0, 0.0), 30)
        scene.idle(40)
        // The block is still powered at its original grid position, but the indicator is drawn at
        // the moved location; no build follows, which illustrates that Absolute mode ignores the
        // move.
        pulse(scene, deployer, deployer.east(5))
        PonderEffects.highlight(scene, PonderPalette.RED, first.first(), first.last(), 80)
        scene.overlay().showText(80)
            .text("Moving the Deployer doesn't move the build")
            .colored(PonderPalette.RED)
            .placeNearTarget()
            .pointAt(util.vector().centerOf(util.grid().at(1, 1, 2)))
        scene.idle(90)

        scene.overlay().showControls(util.vector().topOf(deployer.east(5)), Pointing.DOWN, 60)
            .rightClick()
        scene.overlay().showText(90)
            .text("In Relative mode, the build is placed relative to the Deployer instead")
            .attachKeyFrame()
            .colored(PonderPalette.BLUE)
            .placeNearTarget()
            .pointAt(util.vector().topOf(deployer.east(5)))
        scene.idle(100)

        // This time a build follows, and it lands on the shifted positions.
        pulse(scene, deployer, deployer.east(5))
        buildWith(scene, util, home, second)
        PonderEffects.highlight(scene, PonderPalette.GREEN, second.first(), second.last(), 80)
        scene.overlay().showText(80)
            .text("Wherever the Deployer is placed, the build follows")
            .colored(PonderPalette.GREEN)
            .placeNearTarget()
            .pointAt(util.vector().centerOf(second.first()))
        scene.idle(90)

        scene.overlay().showText(80)
            .text("Relative mode can also rotate and mirror the build without reprogramming")
            .placeNearTarget()
            .pointAt(util.vector().topOf(deployer.east(5)))
        scene.idle(90)

        scene.markAsFinished()
    }

    /** A Deployer built from a schematic passes its program and mode on to the next one. */
    fun selfReplicating(builder: SceneBuilder, util: SceneBuildingUtil) {
        val scene = CreateSceneBuilder(builder)
        scene.title("schematic_deployer_self_replicating", "Self-Replicating Deployers")
        // The plate is 9 wide so the bridge can reach x 8.
        scene.configureBasePlate(0, 0, 9)
        scene.showBasePlate()
        scene.idle(10)

        val hive = util.grid().at(4, 1, 7)
        val home = PonderBees.above(util, hive, 1.5)
        // Each bridge segment is one schematic: two blocks plus the next Deployer.
        val deployers = listOf(util.grid().at(0, 1, 4), util.grid().at(3, 1, 4), util.grid().at(6, 1, 4))
        // segment(k) gives the two blocks at x 3k-2 and 3k-1, plus deployers[k] while k < 3. For
        // example, k=1 gives x 1, 2 and the Deployer at x 3. k=3 gives only x 7 and 8, and the
        // guard keeps the index within the three-entry list.
        fun segment(k: Int): List<BlockPos> =
            listOf(util.grid().at(3 * k - 2, 1, 4), util.grid().at(3 * k - 1, 1, 4)) +
                (if (k < 3) listOf(deployers[k]) else emptyList())

        PonderBees.showPoweredHive(scene, util, hive, util.grid().at(5, 1, 7))
        scene.world().showSection(util.select().position(deployers[0]), Direction.DOWN)
        scene.idle(15)
        // Outlines segment 1, from (1,1,4) to the second Deployer at (3,1,4).
        PonderEffects.highlight(scene, PonderPalette.WHITE, util.grid().at(1, 1, 4), deployers[1], 90)
        scene.overlay().showText(90)
            .text("A schematic can contain a Schematic Deployer itself, like this bridge segment")
            .placeNearTarget()
            .pointAt(util.vector().centerOf(util.grid().at(2, 1, 4)))
        scene.idle(100)

        pulse(scene, deployers[0])
        buildWith(scene, util, home, segment(1))
        PonderEffects.highlight(scene, PonderPalette.RED, deployers[1], deployers[1], 70)
        scene.overlay().showText(70)
            .text("A freshly built Deployer would be empty")
            .colored(PonderPalette.RED)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(deployers[1], Direction.UP))
        scene.idle(80)

        // The green line from the building Deployer to the built one stands for the program being
        // handed over.
        scene.overlay().showLine(
            PonderPalette.GREEN, util.vector().centerOf(deployers[0]),
            util.vector().centerOf(deployers[1]), 90
        )
        scene.overlay().showControls(util.vector().topOf(deployers[1]), Pointing.DOWN, 90)
            .withItem(AllItems.PROGRAMMED_SCHEMATIC.asStack())
        scene.overlay().showText(90)
            .text("Instead, it receives the program and settings of the Deployer that built it")
            .attachKeyFrame()
            .colored(PonderPalette.GREEN)
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(deployers[1], Direction.UP))
        scene.idle(100)

        // In Relative mode every Deployer builds the next segment, carrying the same program forward.
        scene.overlay().showText(100)
            .text("In Relative mode, each Deployer builds the next segment, carrying the program forward")
            .attachKeyFrame()
            .placeNearTarget()
            .pointAt(util.vector().blockSurface(deployers[2], Direction.UP))
        // Each Deployer is pulsed only after the previous build has shown it, chaining the
        // segments in order.
        pulse(scene, deployers[1])
        buildWith(scene, util, home, segment(2))
        pulse(scene, deployers[2])
        buildWith(scene, util, home, segment(3))
        // Highlights the finished bridge from x 1 to x 8.
        PonderEffects.highlight(scene, PonderPalette.GREEN, util.grid().at(1, 1, 4), util.grid().at(8, 1, 4), 60)
        scene.idle(70)

        scene.markAsFinished()
    }
}
