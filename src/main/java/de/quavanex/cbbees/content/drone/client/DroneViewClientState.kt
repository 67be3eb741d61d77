package de.quavanex.cbbees.content.drone.client

import de.quavanex.cbbees.content.planner.AllPlanners
import de.quavanex.cbbees.util.ClientSide
import net.minecraft.client.player.LocalPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack

/** The client's drone view: whether it is on and which entity is the player's drone, as `DroneViewSyncPacket` says. */
@ClientSide
object DroneViewClientState {
    var active = false
    var droneEntityId = -1

    /** The schematic planner in the player's main hand, else offhand, else EMPTY; in drone view too. */
    fun findSchematicPlanner(player: LocalPlayer): ItemStack = InteractionHand.entries.map(player::getItemInHand)
        .firstOrNull { AllPlanners.schematicPlannerOf(it) != null } ?: ItemStack.EMPTY
}
