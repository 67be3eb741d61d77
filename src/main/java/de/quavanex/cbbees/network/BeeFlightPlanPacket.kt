/*
 * Sends a bee's whole new flight to the client: its id, its type, its current position and an
 * ordered list of checkpoints. The codec is written by hand, so the encoder and the decoder must
 * read and write exactly the same fields in the same order. On arrival the client's
 * BeeClientTracker takes the plan through setPlan, on the game thread.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.bee.client.BeeClientTracker
import de.quavanex.cbbees.content.bee.flight.ClientCheckpoint
import de.quavanex.cbbees.content.bee.server.BeeType
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.network.handling.IPayloadContext
import java.util.UUID

/** A bee's new flight, from where it is now, for the client to fly it along. */
class BeeFlightPlanPacket(val beeId: UUID, val beeType: BeeType, val pos: Vec3, val checkpoints: List<ClientCheckpoint>) : CustomPacketPayload {
    override fun type(): CustomPacketPayload.Type<BeeFlightPlanPacket> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<BeeFlightPlanPacket>(CreateBuzzyBeez.asResource("bee_flight_plan"))

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BeeFlightPlanPacket> = StreamCodec.of({ buf, packet ->
            buf.writeUUID(packet.beeId)
            buf.writeEnum(packet.beeType)
            // Writes x, y and z as three doubles. The decoder's Vec3 call reads them back in that
            // order because Kotlin evaluates arguments from left to right.
            listOf(packet.pos.x, packet.pos.y, packet.pos.z).forEach(buf::writeDouble)
            // The count prefix tells the decoder's List(n) exactly how many checkpoints follow. An
            // empty plan writes 0 and decodes to an empty list.
            buf.writeVarInt(packet.checkpoints.size)
            for (stop in packet.checkpoints) {
                buf.writeBlockPos(stop.pos)
                buf.writeVarInt(stop.pauseTicks)
                buf.writeBoolean(stop.awaitConfirm)
                buf.writeLong(stop.travelTicks)
                buf.writeVarInt(stop.workTicks)
            }
        }, { buf ->
            BeeFlightPlanPacket(
                buf.readUUID(),
                buf.readEnum(BeeType::class.java),
                Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                List(buf.readVarInt()) {
                    // The arguments follow the write order: pos, pauseTicks, awaitConfirm,
                    // travelTicks as a fixed eight-byte long, then workTicks as a VarInt.
                    ClientCheckpoint(buf.readBlockPos(), buf.readVarInt(), buf.readBoolean(), buf.readLong(), buf.readVarInt())
                },
            )
        })

        fun handle(packet: BeeFlightPlanPacket, context: IPayloadContext) {
            // The plan replaces the client's view of this bee on the game thread, starting from
            // pos.
            context.enqueueWork { BeeClientTracker.setPlan(packet.beeId, packet.beeType, packet.pos, packet.checkpoints) }
        }
    }
}
