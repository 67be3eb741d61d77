package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.zapper.SchematicZapperItem
import de.quavanex.cbbees.content.zapper.shape.ShapeSettings
import de.quavanex.cbbees.content.zapper.shape.ZapperShapes
import de.quavanex.cbbees.registry.AllDataComponents
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * The serverbound payload of the zapper's shape sheet: the hand holding the
 * zapper, plus the settings the player confirmed on the client. The settings
 * get clamped to their shape's limits before they are stored on the zapper.
 */
class ConfigureZapperShapePacket(
    val hand: InteractionHand,
    val settings: ShapeSettings,
) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE: CustomPacketPayload.Type<ConfigureZapperShapePacket> =
            CustomPacketPayload.Type(CreateBuzzyBeez.asResource("configure_zapper_shape"))

        /**
         * The hand travels as its InteractionHand ordinal and is read back by index into entries,
         * so both sides rely on the same enum order.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, ConfigureZapperShapePacket> = StreamCodec.composite(
            ByteBufCodecs.idMapper({ InteractionHand.entries[it] }, InteractionHand::ordinal),
            ConfigureZapperShapePacket::hand,
            ShapeSettings.STREAM_CODEC,
            ConfigureZapperShapePacket::settings,
            ::ConfigureZapperShapePacket,
        )

        fun handle(payload: ConfigureZapperShapePacket, context: IPayloadContext) {
            // Payload handlers run off the server thread, so the held stack is read and changed
            // only inside work enqueued on the main thread.
            context.enqueueWork {
                val player = context.player() as? ServerPlayer ?: return@enqueueWork
                val stack = player.getItemInHand(payload.hand)
                // The player may have switched items since opening the sheet, so nothing is stored
                // unless that hand still holds a zapper.
                if (stack.item !is SchematicZapperItem) return@enqueueWork
                // Clamp to the limits of the shape the settings name.
                stack.set(
                    AllDataComponents.ZAPPER_SHAPE.get(),
                    payload.settings.clampedTo(ZapperShapes.byId(payload.settings.shape)),
                )
            }
        }
    }
}
