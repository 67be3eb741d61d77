package de.quavanex.cbbees.content.domain.history.client

import de.quavanex.cbbees.content.planner.AllPlanners
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.network.JobHistoryPacket
import de.quavanex.cbbees.registry.AllKeys
import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.network.PacketDistributor

/**
 * Client-side input handling for job undo/redo. Only active while holding a planner or the
 * schematic zapper with no screen open.
 */
object JobHistoryClientEvents {
    @SubscribeEvent
    @JvmStatic
    fun onClientTick(event: ClientTickEvent.Post) {
        // Drain both unconditionally so presses made while no tool is held don't stay queued.
        val undoClicks = drainClicks(AllKeys.UNDO)
        val redoClicks = drainClicks(AllKeys.REDO)

        if (!holdsBeeTool()) return
        repeat(undoClicks) { PacketDistributor.sendToServer(JobHistoryPacket(false)) }
        repeat(redoClicks) { PacketDistributor.sendToServer(JobHistoryPacket(true)) }
    }

    // consumeClick() returns at most one queued press per call, so drain the full queue once per tick.
    private fun drainClicks(key: KeyMapping): Int {
        var clicks = 0
        while (key.consumeClick()) {
            clicks++
        }
        return clicks
    }

    private fun holdsBeeTool(): Boolean {
        val mc = Minecraft.getInstance()
        if (mc.screen != null) {
            return false
        }
        val player = mc.player ?: return false
        val main = player.mainHandItem
        return AllPlanners.ALL.any { it.isIn(main) } || AllItems.SCHEMATIC_ZAPPER.isIn(main)
    }
}
