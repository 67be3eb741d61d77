/*
 * Turns a client request into a written clipboard listing what a building job still lacks. The
 * decoded payload goes to handle, which queues write for a server player. Write then checks the
 * held item, finds the job in the player's level, builds the checklist from that job and its bee
 * network, and hands out the written clipboard with a sound and a status message.
 */
package de.quavanex.cbbees.network

import com.simibubi.create.AllBlocks
import com.simibubi.create.AllSoundEvents
import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.domain.GlobalJobPool
import de.quavanex.cbbees.content.domain.job.MissingMaterials
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import net.minecraft.core.UUIDUtil
import net.minecraft.core.component.DataComponents
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.neoforged.neoforge.network.codec.NeoForgeStreamCodecs
import net.neoforged.neoforge.network.handling.IPayloadContext
import java.util.UUID

/**
 * Client → server. Asks the server to write the missing materials of a job
 * into the clipboard held in the given hand.
 *
 * The server recomputes the checklist itself and writes THAT into the held
 * clipboard — the client payload never dictates clipboard content, so a spoofed
 * packet can't put arbitrary text on a clipboard.
 */
class WriteMissingToClipboardPacket(
    val jobId: UUID,
    val hand: InteractionHand,
) : CustomPacketPayload {
    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    private fun write(player: ServerPlayer) {
        val held = player.getItemInHand(hand)
        if (!AllBlocks.CLIPBOARD.isIn(held)) return

        // The job must match both the id and the player's current level, so an unknown id or a job
        // in another dimension returns silently.
        val job = GlobalJobPool.allJobs.firstOrNull { it.jobId == jobId && it.level == player.level() } ?: return
        val checklist = MissingMaterials.checklistFor(job, ServerBeeNetworkManager.findNetworkForJob(job))
        // Nothing needs listing, so the held clipboard is left as it is and only an action-bar
        // hint is shown.
        if (checklist.required.isEmpty()) {
            player.displayClientMessage(Component.translatable("cbbees.clipboard.nothing_missing"), true)
            return
        }

        val clipboard = checklist.createWrittenClipboard()
        // Names the clipboard after the schematic file, so "house.nbt" becomes "house", with
        // italics turned off.
        job.schematicPlacement?.let { placement ->
            clipboard.set(
                DataComponents.CUSTOM_NAME,
                Component.literal(placement.file.removeSuffix(".nbt")).withStyle { it.withItalic(false) },
            )
        }

        // A single clipboard is swapped in place. From a larger stack one is consumed, and the
        // written copy goes into the inventory or is dropped at the player's feet if it does not
        // fit.
        if (held.count == 1) {
            player.setItemInHand(hand, clipboard)
        } else {
            held.shrink(1)
            if (!player.inventory.add(clipboard)) {
                player.drop(clipboard, false)
            }
        }
        AllSoundEvents.CLIPBOARD_CHECKMARK.playOnServer(player.level(), player.blockPosition())
        player.displayClientMessage(
            Component.translatable("cbbees.clipboard.written", MissingMaterials.missingCount(checklist)),
            true,
        )
    }

    companion object {
        val TYPE = CustomPacketPayload.Type<WriteMissingToClipboardPacket>(
            CreateBuzzyBeez.asResource("write_missing_to_clipboard"),
        )

        /**
         * Field order here, the job id and then the hand, sets both the wire layout and the
         * constructor argument order.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, WriteMissingToClipboardPacket> =
            StreamCodec.composite(
                UUIDUtil.STREAM_CODEC, WriteMissingToClipboardPacket::jobId,
                NeoForgeStreamCodecs.enumCodec(InteractionHand::class.java), WriteMissingToClipboardPacket::hand,
                ::WriteMissingToClipboardPacket,
            )

        fun handle(payload: WriteMissingToClipboardPacket, context: IPayloadContext) {
            // World and inventory changes must run on the main server thread, not the network
            // thread.
            context.enqueueWork {
                val player = context.player() as? ServerPlayer ?: return@enqueueWork
                payload.write(player)
            }
        }
    }
}
