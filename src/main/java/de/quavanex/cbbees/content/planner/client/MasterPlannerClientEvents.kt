/*
 * Turns shift plus mouse wheel, while a MasterPlannerItem is in the main hand, into a
 * CyclePlannerPacket for the server, and cancels the scroll so it has no other effect on the
 * client.
 */
package de.quavanex.cbbees.content.planner.client

import de.quavanex.cbbees.content.planner.MasterPlannerItem
import de.quavanex.cbbees.network.CyclePlannerPacket
import de.quavanex.cbbees.util.ClientSide
import net.minecraft.client.Minecraft
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.client.event.InputEvent
import net.neoforged.neoforge.network.PacketDistributor

@ClientSide
object MasterPlannerClientEvents {

    @SubscribeEvent
    @JvmStatic
    fun onMouseScroll(event: InputEvent.MouseScrollingEvent) {
        val player = Minecraft.getInstance().player ?: return
        if (!player.isShiftKeyDown() || player.mainHandItem.item !is MasterPlannerItem) return

        // Scrolling down gives a negative delta and sends true, while scrolling up sends false.
        PacketDistributor.sendToServer(CyclePlannerPacket(event.scrollDeltaY < 0))
        event.isCanceled = true
    }
}
