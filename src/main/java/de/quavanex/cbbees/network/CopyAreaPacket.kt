/*
 * Handles a serverbound request carrying two corner positions and a cut flag. The codec decodes
 * it, `handle` queues `execute` for a server player, and `execute` checks the held planner and
 * area size, saves the area, loads its origin into the planner, and reports the dimensions.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.planner.AllPlanners
import de.quavanex.cbbees.content.schematics.PlannerClipboard
import net.minecraft.core.BlockPos
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Saves a captured area and loads it into the held Copy Planner,
 * running entirely on the server.
 */
class CopyAreaPacket(
    val first: BlockPos,
    val second: BlockPos,
    val cut: Boolean,
) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    /** Returns whether the area was copied. Cut deconstructs after saving. */
    fun execute(player: ServerPlayer): Boolean {
        val stack = player.getMainHandItem()
        // Only the main hand is checked, and either failed check returns false before anything is
        // saved.
        if (!AllPlanners.COPY.isIn(stack) || areaTooLarge(player, first, second)) return false

        val result = PlannerClipboard.save(player, first, second)
        // A null save result means nothing was copied; passing true shows the message in the
        // action bar.
        if (result == null) {
            player.displayClientMessage(Component.translatable("cbbees.copy.failed"), true)
            return false
        }
        PlannerClipboard.fill(stack, player, result.origin())
        val bounds = result.bounds()
        player.displayClientMessage(
            Component.translatable(if (cut) "cbbees.copy.cut" else "cbbees.copy.copied", bounds.x, bounds.y, bounds.z),
            true,
        )
        // Deconstruction of the same corners starts only after the save and fill succeed, so a cut
        // area is already in the clipboard.
        if (cut) StartDeconstructionPacket(first, second).submit(player)
        return true
    }

    companion object {
        val TYPE: CustomPacketPayload.Type<CopyAreaPacket> =
            CustomPacketPayload.Type(CreateBuzzyBeez.asResource("copy_area"))

        /**
         * Encodes first, second, then cut, and decodes them in that order.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, CopyAreaPacket> = StreamCodec.composite(
            BlockPos.STREAM_CODEC, CopyAreaPacket::first,
            BlockPos.STREAM_CODEC, CopyAreaPacket::second,
            ByteBufCodecs.BOOL, CopyAreaPacket::cut,
            ::CopyAreaPacket,
        )

        fun handle(payload: CopyAreaPacket, context: IPayloadContext) {
            // The work runs later on the server's main thread, and the Boolean from `execute` is
            // dropped.
            context.enqueueWork {
                val player = context.player() as? ServerPlayer ?: return@enqueueWork
                payload.execute(player)
            }
        }
    }
}
