/*
 * A client request to move the sender's drone horizontally. The server rejects values that are not
 * finite, shrinks the step so its length does not exceed DroneEntity.MAX_SPEED while keeping its
 * direction, and applies it to the drone that ToggleDroneViewPacket tracks for that player.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.drone.DroneEntity
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext
import kotlin.math.sqrt

/** Moves the player's drone by ([dx], [dz]), at most [DroneEntity.MAX_SPEED] at a time. */
class MoveDronePacket(val dx: Double, val dz: Double) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE: CustomPacketPayload.Type<MoveDronePacket> = CustomPacketPayload.Type(CreateBuzzyBeez.asResource("move_drone"))

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, MoveDronePacket> = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, MoveDronePacket::dx,
            ByteBufCodecs.DOUBLE, MoveDronePacket::dz,
            ::MoveDronePacket,
        )

        fun handle(payload: MoveDronePacket, context: IPayloadContext) {
            context.enqueueWork {
                val player = context.player() as? ServerPlayer ?: return@enqueueWork
                // NaN or infinite values would carry through sqrt and the scaling into the drone's
                // position, so they are dropped here.
                if (!payload.dx.isFinite() || !payload.dz.isFinite()) return@enqueueWork
                val length = sqrt(payload.dx * payload.dx + payload.dz * payload.dz)
                // Worked example: dx = 3 and dz = 4 give a length of 5. If MAX_SPEED is below 5,
                // both values are multiplied by MAX_SPEED / 5, which shortens the step but keeps
                // its direction. A step within the limit is applied unchanged.
                val scale = if (length > DroneEntity.MAX_SPEED) DroneEntity.MAX_SPEED / length else 1.0
                // droneOf returns null when the player has no drone out or it has been removed,
                // and then the move is ignored.
                ToggleDroneViewPacket.droneOf(player)?.moveBy(payload.dx * scale, payload.dz * scale)
            }
        }
    }
}
