package de.quavanex.cbbees.content.drone.client

import de.quavanex.cbbees.content.drone.DroneEntity
import de.quavanex.cbbees.content.schematics.ConstructionPlannerItem
import de.quavanex.cbbees.network.MoveDronePacket
import de.quavanex.cbbees.network.ToggleDroneViewPacket
import de.quavanex.cbbees.registry.AllKeys
import net.minecraft.client.Minecraft
import net.neoforged.neoforge.network.PacketDistributor
import kotlin.math.cos
import kotlin.math.sin
import de.quavanex.cbbees.util.ClientSide
import net.minecraft.client.player.LocalPlayer
import net.minecraft.world.item.ItemStack

/** The client's drone view: whether it is on and which entity is the player's drone, as `DroneViewSyncPacket` says. */
@ClientSide
object DroneViewClientState {
    var active = false
    var droneEntityId = -1

    /** Each client tick: the drone key sends the drone out or calls it back; in drone view the movement keys move it. */
    fun tick() {
        val mc = Minecraft.getInstance()
        val player = mc.player ?: return
        if (AllKeys.DRONE_VIEW.consumeClick()) PacketDistributor.sendToServer(ToggleDroneViewPacket.INSTANCE)
        if (!active) return
        val forward = (if (mc.options.keyUp.isDown) 1 else 0) - (if (mc.options.keyDown.isDown) 1 else 0)
        val strafe = (if (mc.options.keyLeft.isDown) 1 else 0) - (if (mc.options.keyRight.isDown) 1 else 0)
        if (forward == 0 && strafe == 0) return
        val yaw = Math.toRadians(player.yRot.toDouble())
        val speed = DroneEntity.MAX_SPEED
        PacketDistributor.sendToServer(MoveDronePacket((strafe * cos(yaw) - forward * sin(yaw)) * speed, (forward * cos(yaw) + strafe * sin(yaw)) * speed))
    }

    /** The schematic planner in the player's main hand, else offhand, else EMPTY; in drone view too. */
    fun findSchematicPlanner(player: LocalPlayer): ItemStack = ConstructionPlannerItem.findPlanner(player)
}
