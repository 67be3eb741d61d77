/*
 * A client request to undo or redo the sender's last job. The server pops the matching entry from
 * the player's JobHistory and submits it as a HistoryJobRequest running in that direction, or
 * shows a notice when there is nothing to pop.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.domain.history.HistoryDirection
import de.quavanex.cbbees.content.domain.history.HistoryJobRequest
import de.quavanex.cbbees.content.domain.history.JobHistory
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

/** UNDO or, when [redo], REDO: the server replays the player's last job backwards or forwards with the bees. */
class JobHistoryPacket(val redo: Boolean) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE: CustomPacketPayload.Type<JobHistoryPacket> = CustomPacketPayload.Type(CreateBuzzyBeez.asResource("job_history"))

        /**
         * The whole payload is one boolean: true means redo and false means undo.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, JobHistoryPacket> =
            ByteBufCodecs.BOOL.map(::JobHistoryPacket, JobHistoryPacket::redo).cast()

        fun handle(payload: JobHistoryPacket, context: IPayloadContext) {
            context.enqueueWork {
                // Only a ServerPlayer sender is handled. Any other kind of player ends the task
                // without touching history.
                val player = context.player() as? ServerPlayer ?: return@enqueueWork
                val direction = if (payload.redo) HistoryDirection.REDO else HistoryDirection.UNDO
                val history = JobHistory.of(player)
                // The entry is popped before it is submitted, so each press uses up one entry from
                // the chosen stack. A null result means that stack is empty.
                val entry = if (payload.redo) history.popRedo() else history.popUndo()
                // The second argument true shows the text above the hotbar, not in chat. The
                // message key comes from the direction, so undo and redo each have their own text.
                if (entry == null) player.displayClientMessage(Component.translatable(direction.nothingKey), true)
                else HistoryJobRequest(entry, direction).submit(player)
            }
        }
    }
}
