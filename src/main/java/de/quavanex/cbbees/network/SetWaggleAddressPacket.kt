/*
 * Carries a new address for a waggle port from client to server and stores it there. The codec
 * encodes the block position, then the address string. handle queues its work on the game thread.
 * There it checks that the sender is a server player within range, that a waggle port block entity
 * stands at that position and that its link allows this player. Only then does it set the address
 * and call notifyUpdate.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.logistics.waggle.WagglePortBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

class SetWaggleAddressPacket(
    val pos: BlockPos,
    val address: String
) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<SetWaggleAddressPacket>(
            CreateBuzzyBeez.asResource("set_waggle_address")
        )

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SetWaggleAddressPacket> = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SetWaggleAddressPacket::pos,
            ByteBufCodecs.STRING_UTF8, SetWaggleAddressPacket::address,
            ::SetWaggleAddressPacket
        )

        /**
         * The limit is compared against squared distance, so it means 8 blocks from the block
         * centre; a player 9 blocks away gives 81, which exceeds 64, and the packet is dropped.
         */
        private const val MAX_DISTANCE_SQR = 64.0

        fun handle(payload: SetWaggleAddressPacket, context: IPayloadContext) {
            context.enqueueWork {
                val player = context.player() as? ServerPlayer ?: return@enqueueWork
                if (player.distanceToSqr(payload.pos.center) > MAX_DISTANCE_SQR) return@enqueueWork

                val wagglePort = player.level().getBlockEntity(payload.pos) as? WagglePortBlockEntity
                    ?: return@enqueueWork

                if (!wagglePort.link.mayInteractMessage(player)) return@enqueueWork

                wagglePort.address = payload.address
                wagglePort.notifyUpdate()
            }
        }
    }
}
