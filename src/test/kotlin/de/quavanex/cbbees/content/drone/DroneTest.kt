/*
 * Checks the drone view in single player. A key summons and dismisses the drone, the camera
 * follows it, and held W moves it. Planner corners are taken from the ground below the drone.
 * Movement stops at its maximum range, and a move packet holding no numbers is ignored. A stone
 * floor gives the drone ground to hover over, and a deconstruction planner in the client's hand
 * gives the right clicks corners to set.
 */
package de.quavanex.cbbees.content.drone

import com.mojang.blaze3d.platform.InputConstants
import de.quavanex.cbbees.SinglePlayer
import de.quavanex.cbbees.content.drone.client.DroneViewClientState
import de.quavanex.cbbees.content.planner.client.AreaSelection
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.network.MoveDronePacket
import de.quavanex.cbbees.registry.AllKeys
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.level.block.Blocks
import net.neoforged.neoforge.network.PacketDistributor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW

/** The drone view: the player's drone hovers above the ground near them, moves within its range and aims the planners. */
class DroneTest {
    private val game = SinglePlayer()
    private val client get() = game.client

    /**
     * Holds W by adding it to the pressed keys for the given runs, then clears every pressed key.
     */
    private fun fly(ticks: Int) {
        InputConstants.PRESSED += GLFW.GLFW_KEY_W
        game.run(ticks)
        InputConstants.PRESSED.clear()
    }

    @Test
    fun theDroneHoversFollowsTheCameraAimsThePlannerAndStaysInRange() {
        // A 5 by 9 stone floor at y 63, covering x -2..2 and z -2..6, so the drone keeps finding
        // ground as it moves south.
        for (x in -2..2) for (z in -2..6) game.level.setBlockAndUpdate(BlockPos(x, 63, z), Blocks.STONE.defaultBlockState())
        game.player.setPos(.5, 64.0, .5)
        client.player!!.setPos(.5, 64.0, .5)
        client.player!!.setItemInHand(InteractionHand.MAIN_HAND, AllItems.DECONSTRUCTION_PLANNER.asStack())

        client.pressKey(AllKeys.DRONE_VIEW.key.value)
        game.run(2)
        val drone = client.level!!.getEntity(DroneViewClientState.droneEntityId) as DroneEntity
        // The player stands on the floor's top at y 64, so the drone hovers at 64 + ALTITUDE.
        assertEquals(64.0 + DroneEntity.ALTITUDE, drone.y, "25 blocks above the ground")
        assertEquals(drone.position(), client.gameRenderer.mainCamera.position, "the camera follows the drone")

        // A lambda, so each call reads the drone's current column, with y fixed at 64, the floor's
        // top.
        val below = { BlockPos(drone.blockPosition().x, 64, drone.blockPosition().z) }
        client.click(GLFW.GLFW_MOUSE_BUTTON_RIGHT)
        val first = below()
        fly(3)
        client.click(GLFW.GLFW_MOUSE_BUTTON_RIGHT)
        // Three runs of W take the drone from z 0 to z 4.
        assertEquals(listOf(BlockPos(0, 64, 0), BlockPos(0, 64, 4)), listOf(first, below()), "the drone moved")
        assertEquals(listOf(first, below()), listOf(AreaSelection.firstPos, AreaSelection.secondPos), "the corners are below the drone")

        fly(30)
        // After 30 runs the drone's distance from the start z of 0.5 equals maxRange, within 1e-9.
        assertEquals(drone.maxRange, drone.z - .5, 1e-9, "moving stops at the range")
        // NaN and infinity are not real coordinates, so the drone must stay at the range limit.
        PacketDistributor.sendToServer(MoveDronePacket(Double.NaN, Double.POSITIVE_INFINITY))
        game.run(1)
        assertEquals(drone.maxRange, drone.z - .5, 1e-9, "a move by no number is ignored")
        // Pressing the key a second time removes the drone and turns the view off.
        client.pressKey(AllKeys.DRONE_VIEW.key.value)
        game.run(1)
        assertTrue(drone.isRemoved, "the key calls the drone back")
        assertFalse(DroneViewClientState.active)
        game.stop()
    }
}
