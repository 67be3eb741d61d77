/*
 * Applies the Schematic Deployer settings screen's choices on the server. The codec writes the
 * position, the relative flag, the rotation and the mirror in that order and reads them back in
 * the same order, so the two lambdas must change together. The handler runs on the server thread
 * through enqueueWork. It drops the packet unless the sender is a server player within reach and
 * the block entity there is a Deployer.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.deployer.SchematicDeployerBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.neoforged.neoforge.network.handling.IPayloadContext

/** The Schematic Deployer's settings screen: the server sets the Deployer at [pos] to these. */
class DeployerSettingsPacket(val pos: BlockPos, val relative: Boolean, val rotation: Rotation, val mirror: Mirror) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<DeployerSettingsPacket>(CreateBuzzyBeez.asResource("deployer_settings"))

        val STREAM_CODEC = StreamCodec.of<RegistryFriendlyByteBuf, DeployerSettingsPacket>(
            { buf, packet ->
                buf.writeBlockPos(packet.pos)
                buf.writeBoolean(packet.relative)
                buf.writeEnum(packet.rotation)
                buf.writeEnum(packet.mirror)
            },
            { buf -> DeployerSettingsPacket(buf.readBlockPos(), buf.readBoolean(), buf.readEnum(Rotation::class.java), buf.readEnum(Mirror::class.java)) },
        )

        /**
         * This is compared with a squared distance, so the reach is 8 blocks from the block's
         * center. A player 9 blocks away gives 81 > 64, and the packet is ignored.
         */
        private const val MAX_DISTANCE_SQR = 64.0

        fun handle(payload: DeployerSettingsPacket, context: IPayloadContext) {
            context.enqueueWork {
                val player = context.player() as? ServerPlayer ?: return@enqueueWork
                if (player.distanceToSqr(payload.pos.center) > MAX_DISTANCE_SQR) return@enqueueWork
                val deployer = player.level().getBlockEntity(payload.pos) as? SchematicDeployerBlockEntity ?: return@enqueueWork
                deployer.relative = payload.relative
                deployer.rotation = payload.rotation
                deployer.mirror = payload.mirror
                // Marks the block entity dirty so the new settings are saved with the chunk.
                deployer.setChanged()
            }
        }
    }
}
