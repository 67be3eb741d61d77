/*
 * Sends the schematic builds near a server player to that player's client and passes them to the
 * client-side store. sendTo collects the nearby builds on the server, looks up each owner's name
 * and sends them in one payload. The stream codec writes each build field by field, and handle
 * queues ClientBuiltSchematics.update on the receiving side. The encoder and decoder must keep the
 * same field order, or every later field is misread.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.domain.built.BuiltSchematics
import de.quavanex.cbbees.content.domain.built.client.ClientBuiltSchematic
import de.quavanex.cbbees.content.domain.built.client.ClientBuiltSchematics

import net.minecraft.core.BlockPos
import net.minecraft.core.UUIDUtil
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.levelgen.structure.BoundingBox
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.network.handling.IPayloadContext

class BuiltSchematicsSyncPacket(
    val builds: List<ClientBuiltSchematic>,
) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE: CustomPacketPayload.Type<BuiltSchematicsSyncPacket> =
            CustomPacketPayload.Type(CreateBuzzyBeez.asResource("built_schematics_sync"))
        /**
         * Limits each name and owner name to 256 characters, and encoding fails on a longer one.
         */
        private val NAME_CODEC = ByteBufCodecs.stringUtf8(256)
        private val BUILD_CODEC = StreamCodec.of<RegistryFriendlyByteBuf, ClientBuiltSchematic>(
            { buf, build ->
                UUIDUtil.STREAM_CODEC.encode(buf, build.id)
                NAME_CODEC.encode(buf, build.name)
                UUIDUtil.STREAM_CODEC.encode(buf, build.ownerId)
                // Presence flag, then the owner name only when it is known
                buf.writeBoolean(build.ownerName != null)
                build.ownerName?.let { NAME_CODEC.encode(buf, it) }
                // The bounds go over the wire as two corners, min first. The decoder rebuilds them
                // with BoundingBox.fromCorners, so corners (0,0,0) and (4,2,4) give back the same
                // box.
                BlockPos.STREAM_CODEC.encode(buf, BlockPos(build.bounds.minX(), build.bounds.minY(), build.bounds.minZ()))
                BlockPos.STREAM_CODEC.encode(buf, BlockPos(build.bounds.maxX(), build.bounds.maxY(), build.bounds.maxZ()))
            },
            { buf ->
                val id = UUIDUtil.STREAM_CODEC.decode(buf)
                val name = NAME_CODEC.decode(buf)
                val ownerId = UUIDUtil.STREAM_CODEC.decode(buf)
                // When the flag is false, no name bytes follow, so the decoder reads none and the
                // owner name becomes null.
                val ownerName = if (buf.readBoolean()) NAME_CODEC.decode(buf) else null
                val from = BlockPos.STREAM_CODEC.decode(buf)
                val to = BlockPos.STREAM_CODEC.decode(buf)
                ClientBuiltSchematic(id, name, ownerId, ownerName, BoundingBox.fromCorners(from, to))
            },
        )

        /**
         * The per-build codec is wrapped in a list codec, which writes a count and then each
         * build. The result is mapped to the packet on decode and back to its builds on encode.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BuiltSchematicsSyncPacket> =
            BUILD_CODEC.apply(ByteBufCodecs.list()).map({ BuiltSchematicsSyncPacket(it) }, { it.builds })

        fun handle(payload: BuiltSchematicsSyncPacket, ctx: IPayloadContext) {
            // Defers the update to the game thread instead of running it on the network thread.
            ctx.enqueueWork { ClientBuiltSchematics.update(payload.builds) }
        }

        fun sendTo(player: ServerPlayer) {
            val builds = BuiltSchematics.nearby(player).map { ClientBuiltSchematic(
                it.id,
                it.name,
                it.ownerId,
                HiveJobsSyncPacket.playerName(player.server, it.ownerId),
                it.bounds,
            ) }
            // One packet carries every nearby build, and it is sent even when the list is empty.
            PacketDistributor.sendToPlayer(player, BuiltSchematicsSyncPacket(builds))
        }
    }
}
