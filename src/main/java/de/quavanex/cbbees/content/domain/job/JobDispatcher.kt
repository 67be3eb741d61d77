package de.quavanex.cbbees.content.domain.job

import de.quavanex.cbbees.content.domain.GlobalJobPool
import de.quavanex.cbbees.content.domain.beehive.PortableBeeHive
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.network.HiveJobsSyncPacket
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer

/**
 * Finishes setting up a built [BeeJob]: attaches its batches, reconnects the player's
 * [PortableBeeHive], dispatches the job to the [GlobalJobPool], pushes a fresh hive snapshot to
 * the player and shows the completion message.
 */
object JobDispatcher {

    fun completeJobSetup(
        job: BeeJob,
        batches: List<TaskBatch>,
        centerPos: BlockPos,
        player: ServerPlayer?,
        completionKey: String,
    ) {
        if (batches.isEmpty()) {
            player?.displayClientMessage(Component.translatable("cbbees.job.nothing_to_do"), true)
            return
        }

        job.centerPos = centerPos
        job.addBatches(batches)

        // Reconnect the player's portable hive, if they have one.
        player?.let { player ->
            ServerBeeNetworkManager.findPortableHive(player.uuid)?.let { hive ->
                ServerBeeNetworkManager.reconnectPortableHive(hive)
            }
        }

        GlobalJobPool.dispatchNewJob(job)

        // Push a fresh snapshot to the player right away.
        player?.let { HiveJobsSyncPacket.sendPlayerSnapshotTo(it) }
        player?.displayClientMessage(Component.translatable(completionKey), true)
    }
}
