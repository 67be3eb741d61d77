/*
 * Helpers that script Create Ponder scenes with bees. A hive and its cog are shown and spun, and
 * bee elements are added by a scene instruction that binds each one to a link. The other helpers
 * queue instructions that look up a bee through its link to move, turn, load or hide it. A flight
 * becomes one position instruction per bee per tick, with a one-tick idle after each tick, so the
 * scene's timeline grows by the flight's tick count.
 */
package de.quavanex.cbbees.ponder

import com.simibubi.create.foundation.ponder.CreateSceneBuilder

import de.quavanex.cbbees.content.bee.server.BeeType

import net.createmod.ponder.api.PonderPalette
import net.createmod.ponder.api.element.ElementLink
import net.createmod.ponder.api.scene.SceneBuildingUtil
import net.createmod.ponder.foundation.element.ElementLinkImpl
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

object PonderBees {
    private const val HIVE_RPM = 64f

    fun spinHive(scene: CreateSceneBuilder, util: SceneBuildingUtil, hive: BlockPos, cog: BlockPos, rpm: Float = HIVE_RPM) {
        scene.world().setKineticSpeed(util.select().position(cog), rpm)
        // The hive gets the cog's speed with the opposite sign, as meshed rotating parts turn in
        // opposite directions.
        scene.world().setKineticSpeed(util.select().position(hive), -rpm)
    }

    fun showPoweredHive(scene: CreateSceneBuilder, util: SceneBuildingUtil, hive: BlockPos, cog: BlockPos, from: Direction = Direction.DOWN) {
        scene.world().showSection(util.select().position(hive).add(util.select().position(cog)), from)
        spinHive(scene, util, hive, cog)
    }

    fun above(util: SceneBuildingUtil, pos: BlockPos, height: Double = 1.0): Vec3 =
        util.vector().centerOf(pos).add(0.0, height, 0.0)

    fun createBee(scene: CreateSceneBuilder, type: BeeType, position: Vec3, yRot: Float = 0f): ElementLink<PonderBeeElement> {
        // The link is returned at once but is only bound when the queued instruction runs.
        // Instructions that resolve it before then get null, and their `?.` makes them do nothing.
        val link = ElementLinkImpl(PonderBeeElement::class.java)
        scene.addInstruction { ponderScene ->
            val bee = PonderBeeElement(type, position, yRot)
            ponderScene.addElement(bee)
            ponderScene.linkElement(bee, link)
        }
        return link
    }

    fun carry(scene: CreateSceneBuilder, bee: ElementLink<PonderBeeElement>, stack: ItemStack) {
        scene.addInstruction { it.resolve(bee)?.carried = stack }
    }

    fun fly(scene: CreateSceneBuilder, bee: ElementLink<PonderBeeElement>, from: Vec3, to: Vec3, ticks: Int) {
        flyTogether(scene, listOf(Flight(bee, from, to)), ticks)
    }

    /**
     * All flights advance in lockstep: each tick every bee lerps to its own target over the
     * same duration.
     */
    fun flyTogether(scene: CreateSceneBuilder, flights: List<Flight>, ticks: Int) {
        flights.forEach { flight ->
            val yaw = Math.toDegrees(
                Math.atan2(flight.to.z - flight.from.z, flight.to.x - flight.from.x),
            ).toFloat() - 90f
            // Yaw is set once, before any movement. It is atan2(dz, dx) minus 90 degrees, so a
            // flight towards +x gives -90 and one towards +z gives 0.
            scene.addInstruction { it.resolve(flight.bee)?.yRot = yaw }
        }
        // Starting at 1 means the first tick already moves away from `from`, and the last tick
        // lands exactly on `to`. For ticks = 4, alpha is 0.25, 0.5, 0.75 and 1.0. If ticks is 0,
        // the bees are only turned.
        for (i in 1..ticks) {
            val alpha = i.toDouble() / ticks
            flights.forEach { flight ->
                val position = flight.from.lerp(flight.to, alpha)
                scene.addInstruction { it.resolve(flight.bee)?.position = position }
            }
            // Every bee's position for this tick is queued before the idle, so all bees move in
            // the same frame.
            scene.idle(1)
        }
    }

    fun hide(scene: CreateSceneBuilder, bees: List<ElementLink<PonderBeeElement>>) {
        bees.forEach { bee -> scene.addInstruction { it.resolve(bee)?.setVisible(false) } }
    }

    fun rangeBox(scene: CreateSceneBuilder, slot: Any, hive: BlockPos, radius: Int, color: PonderPalette, ticks: Int) {
        // The box is flat at the hive's y and spans 2·radius+1 blocks per axis. For x = 10 and
        // radius 2, it runs from 8 to 13.
        val box = AABB(
            (hive.x - radius).toDouble(), hive.y.toDouble(), (hive.z - radius).toDouble(),
            (hive.x + radius + 1).toDouble(), hive.y.toDouble(), (hive.z + radius + 1).toDouble(),
        )
        scene.overlay().chaseBoundingBoxOutline(color, slot, box, ticks)
    }

    class Flight(val bee: ElementLink<PonderBeeElement>, val from: Vec3, val to: Vec3)
}
