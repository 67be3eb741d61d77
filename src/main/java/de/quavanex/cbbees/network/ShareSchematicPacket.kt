/*
 * Asks the server to share one of the sender's schematic files, identified only by its filename.
 * The codec writes and reads that single string with writeUtf and readUtf. On the game thread,
 * handle calls ensureSchematicUploaded with the player's profile name before passing the player
 * and filename to SharedSchematics.share.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.schematics.share.SharedSchematics
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

class ShareSchematicPacket(val filename: String) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<ShareSchematicPacket> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<ShareSchematicPacket>(
            CreateBuzzyBeez.asResource("share_schematic")
        )

        val STREAM_CODEC = StreamCodec.of<RegistryFriendlyByteBuf, ShareSchematicPacket>(
            { buf, packet -> buf.writeUtf(packet.filename) },
            { buf -> ShareSchematicPacket(buf.readUtf()) }
        )

        fun handle(payload: ShareSchematicPacket, ctx: IPayloadContext) {
            ctx.enqueueWork {
                // A sender that is not a server player ends the work here, so nothing is uploaded
                // or shared.
                val player = ctx.player() as? ServerPlayer ?: return@enqueueWork
                ensureSchematicUploaded(player.gameProfile.name, payload.filename)
                SharedSchematics.share(player, payload.filename)
            }
        }
    }
}
