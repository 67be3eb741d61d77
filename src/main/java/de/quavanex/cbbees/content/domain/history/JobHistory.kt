package de.quavanex.cbbees.content.domain.history

import net.minecraft.server.level.ServerPlayer

/** The undo and redo stacks of each player, kept in [JobHistorySavedData]. */
object JobHistory {
    fun of(player: ServerPlayer): PlayerJobHistory = JobHistorySavedData.get(player.server).history(player.uuid)
}
