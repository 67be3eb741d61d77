/*
 * The drone view key's request, toggling the sender's drone. If a drone is out, the server
 * discards it and tells the client that drone view is off. Otherwise it spawns a drone at the
 * player, records it per player UUID in the companion's map, and sends its entity id.
 * MoveDronePacket finds the drone through droneOf.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.drone.DroneEntity
import de.quavanex.cbbees.registry.AllEntityTypes
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.network.handling.IPayloadContext
import java.util.UUID

/** The drone view key: the server sends the player's drone out, or calls it back, and tells the client. */
class ToggleDroneViewPacket private constructor() : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        @JvmField
        val INSTANCE = ToggleDroneViewPacket()

        val TYPE: CustomPacketPayload.Type<ToggleDroneViewPacket> = CustomPacketPayload.Type(CreateBuzzyBeez.asResource("toggle_drone_view"))

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, ToggleDroneViewPacket> = StreamCodec.unit(INSTANCE)

        /** The drone each player sent out. */
        private val drones = HashMap<UUID, DroneEntity>()

        /** The player's drone, if it is out. */
        fun droneOf(player: ServerPlayer): DroneEntity? = drones[player.uuid]?.takeUnless { it.isRemoved }

        /**
         * Discarding a drone does not remove its map entry. droneOf's isRemoved check is what
         * makes a discarded drone count as gone, so the next press spawns a new one.
         */
        fun handle(payload: ToggleDroneViewPacket, context: IPayloadContext) {
            context.enqueueWork {
                val player = context.player() as? ServerPlayer ?: return@enqueueWork
                val drone = droneOf(player)
                if (drone != null) {
                    drone.discard()
                    // -1 is sent with false because DroneViewSyncPacket ignores the id when
                    // inactive.
                    PacketDistributor.sendToPlayer(player, DroneViewSyncPacket(false, -1))
                    return@enqueueWork
                }
                // The owner is set before the drone is added to the level.
                val spawned = DroneEntity(AllEntityTypes.DRONE.get(), player.level()).apply { ownerId = player.uuid }
                spawned.setPos(player.position())
                player.level().addFreshEntity(spawned)
                // The drone is recorded after it is spawned, replacing any removed drone stored
                // earlier for this player.
                drones[player.uuid] = spawned
                spawned.tick()
                // The entity id is sent only after addFreshEntity, when the drone has its place in
                // the level.
                PacketDistributor.sendToPlayer(player, DroneViewSyncPacket(true, spawned.id))
            }
        }
    }
}
