/*
 * Tells the client to stop tracking a bee. The payload is only the bee's UUID, and handle passes
 * it to BeeClientTracker.remove on the game thread.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.bee.client.BeeClientTracker
import net.minecraft.core.UUIDUtil
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.handling.IPayloadContext
import java.util.UUID

/** A bee is back in its hive or gone; the client stops drawing it. */
class BeeRemovePacket(val beeId: UUID) : CustomPacketPayload {
    override fun type(): CustomPacketPayload.Type<BeeRemovePacket> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<BeeRemovePacket>(CreateBuzzyBeez.asResource("bee_remove"))
        /**
         * The UUID codec is mapped into and out of the packet. cast widens its buffer type so it
         * fits the RegistryFriendlyByteBuf that payload registration expects.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BeeRemovePacket> =
            UUIDUtil.STREAM_CODEC.map(::BeeRemovePacket, BeeRemovePacket::beeId).cast()

        fun handle(packet: BeeRemovePacket, context: IPayloadContext) {
            context.enqueueWork { BeeClientTracker.remove(packet.beeId) }
        }
    }
}
