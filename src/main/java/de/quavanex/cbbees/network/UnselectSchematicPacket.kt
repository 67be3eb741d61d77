/*
 * The planner's unselect tool. The server finds the sender's planner with
 * ConstructionPlannerItem.findPlanner and clears its schematic. The payload has no fields, so the
 * unit codec always yields INSTANCE.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.schematics.ConstructionPlannerItem
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

/** The planner's "unselect" tool: the server clears the schematic of the held planner. */
class UnselectSchematicPacket private constructor() : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        @JvmField
        val INSTANCE = UnselectSchematicPacket()

        val TYPE: CustomPacketPayload.Type<UnselectSchematicPacket> =
            CustomPacketPayload.Type(CreateBuzzyBeez.asResource("unselect_schematic"))

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, UnselectSchematicPacket> = StreamCodec.unit(INSTANCE)

        fun handle(payload: UnselectSchematicPacket, context: IPayloadContext) {
            context.enqueueWork {
                val player = context.player() as? ServerPlayer ?: return@enqueueWork
                // The planner is found from the player on the server, so the client does not say
                // which item is meant.
                ConstructionPlannerItem.clearSchematic(ConstructionPlannerItem.findPlanner(player))
            }
        }
    }
}
