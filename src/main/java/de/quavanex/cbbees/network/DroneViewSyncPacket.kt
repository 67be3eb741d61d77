/*
 * Tells the client whether drone view is on and which entity id is the drone. handle stores both
 * values in DroneViewClientState and then points the camera at the drone, or back at the player.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.drone.client.DroneViewClientState
import net.minecraft.client.Minecraft
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.handling.IPayloadContext

/** Tells the client whether its drone view is [active] and which entity is its drone; the camera follows the drone. */
class DroneViewSyncPacket(val active: Boolean, val droneEntityId: Int) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE: CustomPacketPayload.Type<DroneViewSyncPacket> = CustomPacketPayload.Type(CreateBuzzyBeez.asResource("drone_view_sync"))

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, DroneViewSyncPacket> = StreamCodec.composite(
            ByteBufCodecs.BOOL, DroneViewSyncPacket::active,
            ByteBufCodecs.VAR_INT, DroneViewSyncPacket::droneEntityId,
            ::DroneViewSyncPacket,
        )

        fun handle(payload: DroneViewSyncPacket, context: IPayloadContext) {
            context.enqueueWork {
                // The flag and the id are stored before the camera switch, so client code that
                // reads DroneViewClientState sees the same state the camera reflects.
                DroneViewClientState.active = payload.active
                DroneViewClientState.droneEntityId = payload.droneEntityId
                val mc = Minecraft.getInstance()
                // When active, the id is looked up in the client level, and a missing level leaves
                // the result null. When inactive, the id is not used and the camera returns to the
                // local player. ToggleDroneViewPacket sends -1 in that case.
                mc.setCameraEntity(if (payload.active) mc.level?.getEntity(payload.droneEntityId) else mc.player)
            }
        }
    }
}
