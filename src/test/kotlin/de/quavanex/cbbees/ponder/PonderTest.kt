/*
 * Opens the Ponder UI for three of the mod's blocks. For each, it checks the scene titles in
 * order, then ticks the UI 5000 times and requires every scene to report finished. A second part
 * builds a bare scene and checks that PonderBees.fly moves a construction bee from its start to
 * its end over 10 ticks.
 */
package de.quavanex.cbbees.ponder

import com.simibubi.create.foundation.ponder.CreateSceneBuilder
import de.quavanex.cbbees.SinglePlayer
import de.quavanex.cbbees.blocks.AllBlocks
import de.quavanex.cbbees.content.bee.server.BeeType
import net.createmod.ponder.foundation.PonderScene
import net.createmod.ponder.foundation.PonderSceneBuilder
import net.createmod.ponder.foundation.ui.PonderUI
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Ponder shows the scenes of the mod's blocks, and their bees fly. */
class PonderTest {

    @Test
    fun ponderPlaysTheScenesOfTheHiveThePortAndTheDeployer() {
        val game = SinglePlayer()
        mapOf(
            AllBlocks.MECHANICAL_BEEHIVE to listOf("The Mechanical Beehive", "Rotation Speed and Range", "Beehive Networks"),
            AllBlocks.LOGISTICS_PORT to listOf("The Logistics Port"),
            AllBlocks.SCHEMATIC_DEPLOYER to listOf("The Schematic Deployer", "Deploy Modes", "Self-Replicating Deployers"),
        ).forEach { (block, titles) ->
            val ponder = PonderUI.of(block.asStack())
            // The titles must match both in content and in order.
            assertEquals(titles, ponder.scenes.map { it.title })
            // 5000 ticks is a fixed budget, and every scene must finish within it.
            repeat(5000) { ponder.tick() }
            assertTrue(ponder.scenes.all { it.isFinished }, "the scenes played through")
        }

        val scene = PonderScene()
        val builder = CreateSceneBuilder(PonderSceneBuilder(scene))
        val (from, to) = Vec3(0.5, 1.0, 0.5) to Vec3(4.5, 2.0, 1.5)
        val bee = PonderBees.createBee(builder, BeeType.CONSTRUCTION, from)
        PonderBees.fly(builder, bee, from, to, 10)
        // Ten scene ticks match the flight's 10-tick duration, so the bee should be exactly at to,
        // (4.5, 2.0, 1.5).
        repeat(10) { scene.tick() }
        assertEquals(to, scene.resolve(bee).position, "the bee is at the end of its flight")
        game.stop()
    }
}
