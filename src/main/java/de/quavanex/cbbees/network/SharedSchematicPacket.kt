/*
 * Carries a shared schematic to the client: an id, a filename, a save flag, a total size and a
 * byte array of data. handle queues SharedSchematicChat.receive with the decoded payload on the
 * game thread.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.schematics.client.SharedSchematicChat
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.handling.IPayloadContext

class SharedSchematicPacket(
    val id: String,
    val filename: String,
    val save: Boolean,
    val totalSize: Int,
    val data: ByteArray
) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<SharedSchematicPacket> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<SharedSchematicPacket>(
            CreateBuzzyBeez.asResource("shared_schematic")
        )

        /**
         * The reader below must take the fields in exactly the order the writer puts them: id,
         * filename, save, totalSize, data.
         */
        val STREAM_CODEC = StreamCodec.of<RegistryFriendlyByteBuf, SharedSchematicPacket>(
            { buf, packet ->
                buf.writeUtf(packet.id)
                buf.writeUtf(packet.filename)
                buf.writeBoolean(packet.save)
                // A VarInt uses fewer bytes for small sizes, so the reader has to use readVarInt
                // rather than readInt.
                buf.writeVarInt(packet.totalSize)
                // writeByteArray puts the array's length before its bytes, so readByteArray
                // recovers the data without using totalSize.
                buf.writeByteArray(packet.data)
            },
            { buf ->
                SharedSchematicPacket(
                    buf.readUtf(),
                    buf.readUtf(),
                    buf.readBoolean(),
                    buf.readVarInt(),
                    buf.readByteArray()
                )
            }
        )

        fun handle(payload: SharedSchematicPacket, ctx: IPayloadContext) {
            ctx.enqueueWork {
                SharedSchematicChat.receive(payload)
            }
        }
    }
}
