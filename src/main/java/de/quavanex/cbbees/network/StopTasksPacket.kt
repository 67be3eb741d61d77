/*
 * The STOP key's request. The server marks every in-progress job owned by the sender as cancelled,
 * then sends the sender a fresh jobs snapshot. The payload has no fields and always decodes to the
 * single INSTANCE.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.domain.GlobalJobPool
import de.quavanex.cbbees.content.domain.job.JobStatus
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

/** The STOP_ACTION key: the server stops the sender's running jobs and resends them their jobs. */
class StopTasksPacket private constructor() : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        @JvmField
        val INSTANCE = StopTasksPacket()

        val TYPE: CustomPacketPayload.Type<StopTasksPacket> = CustomPacketPayload.Type(CreateBuzzyBeez.asResource("stop_tasks"))

        /**
         * The unit codec writes no bytes and always decodes to INSTANCE.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, StopTasksPacket> = StreamCodec.unit(INSTANCE)

        fun handle(payload: StopTasksPacket, context: IPayloadContext) {
            context.enqueueWork {
                val player = context.player() as? ServerPlayer ?: return@enqueueWork
                // Only jobs owned by the sender that are IN_PROGRESS change. Other players' jobs,
                // and jobs in any other status, are left as they are.
                GlobalJobPool.allJobs.filter { it.ownerId == player.uuid && it.status == JobStatus.IN_PROGRESS }
                    .forEach { it.status = JobStatus.CANCELLED }
                // The snapshot is sent after the statuses change, so the client receives the
                // cancelled state.
                HiveJobsSyncPacket.sendPlayerSnapshotTo(player)
            }
        }
    }
}
