/*
 * Carries a schematic id to the server, where the handler passes the sending player and that id to
 * SharedSchematics.requestSave. The packet only transports the id string.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.schematics.share.SharedSchematics

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

class RequestSharedSchematicPacket(val id: String) : CustomPacketPayload {
    override fun type(): CustomPacketPayload.Type<RequestSharedSchematicPacket> {
        return TYPE
    }

    companion object {
        val TYPE: CustomPacketPayload.Type<RequestSharedSchematicPacket> = CustomPacketPayload.Type<RequestSharedSchematicPacket>(CreateBuzzyBeez.asResource("request_shared_schematic"))

        /**
         * Writes the id as a single length-prefixed UTF string and reads it back the same way,
         * since the id is the packet's only field.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, RequestSharedSchematicPacket> = StreamCodec.of({ buf, packet ->
            buf.writeUtf(packet.id)
        }, { buf -> RequestSharedSchematicPacket(buf.readUtf()) }
        )

        fun handle(payload: RequestSharedSchematicPacket, ctx: IPayloadContext) {
            ctx.enqueueWork {
                // If the sender is not a ServerPlayer, the queued work ends here and no request is
                // made.
                val player = ctx.player() as? ServerPlayer ?: return@enqueueWork
                SharedSchematics.requestSave(player, payload.id)
            }
        }
    }
}
