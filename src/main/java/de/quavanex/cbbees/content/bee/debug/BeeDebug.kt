package de.quavanex.cbbees.content.bee.debug

import java.util.LinkedHashSet
import java.util.UUID
import net.minecraft.ChatFormatting
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.Level

object BeeDebug {

    /**
     * Keyed by UUID rather than player object so a subscription outlives relogging; insertion
     * order fixes the send order.
     */
    private val enabledPlayers: MutableSet<UUID> = LinkedHashSet()

    /** Toggle debug for a player. Returns the new enabled state. */
    fun toggle(player: ServerPlayer): Boolean {
        return if (player.uuid in enabledPlayers) {
            enabledPlayers.remove(player.uuid)
            false
        } else {
            enabledPlayers.add(player.uuid)
            true
        }
    }

    /** Drop all debug subscribers. */
    fun clear() {
        enabledPlayers.clear()
    }

    /**
     * Log a structured debug message to nearby debug-enabled players.
     *
     * Only players in the same level and within 128 blocks of [pos]
     * receive the message.
     */
    fun logAtPos(level: Level, pos: BlockPos, label: String, message: String) {
        // Skips building the message when nobody has subscribed.
        if (enabledPlayers.isEmpty()) return
        if (level.isClientSide) return
        val server = level.server ?: return

        val text = Component
            .literal("[$label ${pos.x},${pos.y},${pos.z}] ")
            .withStyle(ChatFormatting.AQUA)
            .append(Component.literal(message).withStyle(ChatFormatting.GRAY))

        for (uuid in enabledPlayers) {
            // Offline subscribers are skipped but stay in the set, so their debug output resumes
            // when they reconnect, until toggle or clear removes them.
            val player = server.playerList.getPlayer(uuid) ?: continue
            if (player.level() != level) continue
            // The distance test is strict, so a player exactly 128 blocks away gets nothing.
            if (!player.blockPosition().closerThan(pos, 128.0)) continue
            player.sendSystemMessage(text)
        }
    }
}
