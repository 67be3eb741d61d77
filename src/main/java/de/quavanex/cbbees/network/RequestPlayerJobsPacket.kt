/*
 * Defines an empty request packet; when the server handles it, it answers the sending player with
 * a jobs snapshot from HiveJobsSyncPacket.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

class RequestPlayerJobsPacket : CustomPacketPayload {
    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<RequestPlayerJobsPacket>(
            CreateBuzzyBeez.asResource("player_jobs_req")
        )

        /**
         * Carries no data: the encoder writes nothing and the decoder builds a fresh instance, so
         * the packet's arrival is the whole message.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, RequestPlayerJobsPacket> =
            StreamCodec.of({ _, _ -> }, { RequestPlayerJobsPacket() })

        fun handle(payload: RequestPlayerJobsPacket, ctx: IPayloadContext) {
            // The work is queued with enqueueWork before the player is read and the snapshot is
            // sent.
            ctx.enqueueWork {
                val player = ctx.player() as ServerPlayer

                HiveJobsSyncPacket.sendPlayerSnapshotTo(player)
            }
        }
    }
}
