package de.quavanex.cbbees.network

import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.content.domain.job.BeeJobRequest
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.levelgen.structure.BoundingBox
import net.neoforged.neoforge.network.handling.IPayloadContext

/** A [BeeJobRequest] that the client sends as a packet; the server submits it for the sending player. */
abstract class BeeJobPacket : BeeJobRequest(), CustomPacketPayload

/** Submits [payload] for the player who sent it. */
fun handlePacket(payload: BeeJobPacket, context: IPayloadContext) {
    // The work runs on the server thread; a sender who is not a ServerPlayer submits nothing.
    context.enqueueWork { (context.player() as? ServerPlayer)?.let(payload::submit) }
}

/** Whether the box between [first] and [second] holds more blocks than [CBBeesConfig.maxAreaBlocks]; tells [player] so. */
fun areaTooLarge(player: ServerPlayer, first: BlockPos, second: BlockPos): Boolean {
    val box = BoundingBox.fromCorners(first, second)
    val max = CBBeesConfig.maxAreaBlocks.get()
    // Computed in Double because an Int product can overflow: 3000 × 384 × 3000 is about 3.46
    // billion.
    if (box.xSpan.toDouble() * box.ySpan * box.zSpan <= max) return false
    player.displayClientMessage(Component.translatable("cbbees.area.too_large", max), true)
    return true
}
