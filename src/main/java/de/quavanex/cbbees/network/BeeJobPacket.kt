package de.quavanex.cbbees.network

import de.quavanex.cbbees.content.domain.job.BeeJobRequest
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

/** A [BeeJobRequest] that the client sends as a packet; the server submits it for the sending player. */
abstract class BeeJobPacket : BeeJobRequest(), CustomPacketPayload

/** Submits [payload] for the player who sent it. */
fun handlePacket(payload: BeeJobPacket, context: IPayloadContext) {
    context.enqueueWork { (context.player() as? ServerPlayer)?.let(payload::submit) }
}
