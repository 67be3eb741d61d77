/*
 * Routes planner input on the client. A right-click first confirms an open construct prompt, and
 * otherwise runs the active PlacementTool on the planner found for the player. Keybinds either
 * open the construct prompt or send a stop request to the server. printInstantly sends Create's
 * current schematic transformation to the server.
 */
package de.quavanex.cbbees.content.schematics.client

import com.simibubi.create.CreateClient

import de.quavanex.cbbees.content.drone.client.DroneViewClientState
import de.quavanex.cbbees.content.planner.AllPlanners
import de.quavanex.cbbees.content.schematics.ConstructionPlannerItem
import de.quavanex.cbbees.network.PrintSchematicPacket
import de.quavanex.cbbees.network.StopTasksPacket
import de.quavanex.cbbees.registry.AllKeys
import de.quavanex.cbbees.util.ClientSide

import net.minecraft.client.Minecraft
import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.network.PacketDistributor

/**
 * Right-click and keybind dispatch for the construction planner.
 */
@ClientSide
object PlannerToolInput {

    /** @return true if the gesture was consumed. */
    @JvmStatic
    fun rightClick(): Boolean {
        // An open prompt takes every right-click, even when no tool is active or the player is
        // sneaking.
        if (ConstructPrompt.isOpen) {
            ConstructPrompt.confirm()
            return true
        }
        val tool = PlacementTools.active ?: return false
        val player = Minecraft.getInstance().player ?: return false
        // Sneaking right-clicks are never consumed here, even with a tool active.
        if (player.isShiftKeyDown) return false
        val planner = DroneViewClientState.findSchematicPlanner(player)
        if (planner.isEmpty) return false
        // A tool whose use returns false stays active for another attempt, for example PROGRAM on
        // a planner with no schematic file.
        if (tool.use(player, planner)) {
            PlacementTools.active = null
            return true
        }
        return false
    }

    @JvmStatic
    fun keyPressed(key: Int) {
        val player = Minecraft.getInstance().player ?: return
        // Both bindings are checked independently with a zero modifier argument, so a key code
        // that matches both triggers both actions.
        if (AllKeys.START_ACTION.matches(key, 0)) {
            val planner = DroneViewClientState.findSchematicPlanner(player).takeIf { !it.isEmpty }
            if (planner != null) ConstructPrompt.construct(planner)
        }
        if (AllKeys.STOP_ACTION.matches(key, 0)) PacketDistributor.sendToServer(StopTasksPacket.INSTANCE)
    }

    /**
     * Sends a print request for the current schematic transformation and
     * releases the schematic from the planner. Returns false if the stack
     * is not a schematic planner.
     */
    @JvmStatic
    fun printInstantly(stack: ItemStack?): Boolean {
        if (stack == null || AllPlanners.schematicPlannerOf(stack) == null) return false
        // The anchor comes from the transformation itself, while rotation and mirror come from the
        // settings derived from it. The schematic is released from the stack only after the packet
        // has been sent.
        val transform = CreateClient.SCHEMATIC_HANDLER.transformation
        val settings = transform.toSettings()
        PacketDistributor.sendToServer(PrintSchematicPacket(transform.anchor, settings.rotation, settings.mirror))
        ConstructionPlannerItem.releaseSchematic(stack)
        return true
    }
}
