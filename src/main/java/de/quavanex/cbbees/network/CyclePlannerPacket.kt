/*
 * Sends one boolean from client to server, where it steps the main-hand planner's mode and shows
 * the result on the action bar. The codec carries only the direction flag, and handle runs its
 * work as a queued task.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.planner.MasterPlannerItem
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Cycles the held [MasterPlannerItem]'s active mode in the direction given by
 * [forward], mutating the item on the server side, and shows the new mode on
 * the player's action bar.
 */
class CyclePlannerPacket(
    val forward: Boolean,
) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE: CustomPacketPayload.Type<CyclePlannerPacket> =
            CustomPacketPayload.Type(CreateBuzzyBeez.asResource("cycle_planner"))

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, CyclePlannerPacket> =
            ByteBufCodecs.BOOL.map(::CyclePlannerPacket, CyclePlannerPacket::forward).cast()

        fun handle(payload: CyclePlannerPacket, context: IPayloadContext) {
            // Queued work runs on the main game thread, so the held stack is changed there rather
            // than on the network thread.
            context.enqueueWork {
                // Any player that is not a ServerPlayer is ignored.
                val player = context.player() as? ServerPlayer ?: return@enqueueWork
                val stack = player.getMainHandItem()
                // Only the main hand is checked; otherwise nothing happens.
                if (stack.item !is MasterPlannerItem) return@enqueueWork
                val planner = MasterPlannerItem.cycle(stack, payload.forward)
                // Passing true puts the message on the action bar instead of in chat.
                player.displayClientMessage(
                    Component.translatable("tooltip.cbbees.master_planner.mode", planner.item.description),
                    true,
                )
            }
        }
    }
}
