/*
 * Carries a bee's id and a checkpoint index from the server to the client. The codec writes the
 * UUID first and then the index as a VarInt. handle passes both values to
 * BeeClientTracker.confirm.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.bee.client.BeeClientTracker
import net.minecraft.core.UUIDUtil
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.handling.IPayloadContext
import java.util.UUID

/** The server has done a bee's work at [checkpoint]; the client lets the bee fly on. */
class BeeCheckpointConfirmPacket(val beeId: UUID, val checkpoint: Int) : CustomPacketPayload {
    override fun type(): CustomPacketPayload.Type<BeeCheckpointConfirmPacket> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<BeeCheckpointConfirmPacket>(CreateBuzzyBeez.asResource("bee_checkpoint_confirm"))
        /**
         * The composite codec encodes and decodes the fields in the order they are listed, and
         * that order must match the constructor's parameters. A VarInt checkpoint below 128 takes
         * a single byte.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BeeCheckpointConfirmPacket> = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, BeeCheckpointConfirmPacket::beeId,
            ByteBufCodecs.VAR_INT, BeeCheckpointConfirmPacket::checkpoint,
            ::BeeCheckpointConfirmPacket,
        )

        fun handle(packet: BeeCheckpointConfirmPacket, context: IPayloadContext) {
            // enqueueWork moves the tracker update off the network thread and onto the game
            // thread, so BeeClientTracker is only changed there.
            context.enqueueWork { BeeClientTracker.confirm(packet.beeId, packet.checkpoint) }
        }
    }
}
