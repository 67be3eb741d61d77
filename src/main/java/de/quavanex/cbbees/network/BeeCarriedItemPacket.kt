/*
 * Sends the server's list of bee UUID and carried-item pairs to the client, which stores each pair
 * in BeeClientTracker on its main thread. The codec writes a VarInt count and then each entry's
 * UUID and item stack. Decode reads these fields back in exactly that order.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.bee.client.BeeClientTracker
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.network.handling.IPayloadContext
import java.util.UUID

class BeeCarriedItemPacket(val entries: List<Entry>): CustomPacketPayload {
    data class Entry(val beeId: UUID, val item: ItemStack)

    override fun type(): CustomPacketPayload.Type<BeeCarriedItemPacket> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<BeeCarriedItemPacket>(CreateBuzzyBeez.asResource("bee_carried_item"))

        val STREAM_CODEC = object : StreamCodec<RegistryFriendlyByteBuf, BeeCarriedItemPacket> {
            override fun decode(buf: RegistryFriendlyByteBuf): BeeCarriedItemPacket {
                // The count is read once, as the end of the range, and each pass reads one UUID
                // and then one item. A count of 0 gives an empty list. A count of 2 consumes two
                // UUID/item pairs, in the order encode wrote them.
                val list = (0 until buf.readVarInt()).map {
                    val uuid = buf.readUUID()
                    // OPTIONAL_STREAM_CODEC also accepts an empty ItemStack, so an entry can tell
                    // the client that a bee carries nothing.
                    val item = ItemStack.OPTIONAL_STREAM_CODEC.decode(buf)
                    Entry(uuid, item)
                }
                return BeeCarriedItemPacket(list)
            }

            override fun encode(buf: RegistryFriendlyByteBuf, packet: BeeCarriedItemPacket) {
                buf.writeVarInt(packet.entries.size)
                for (entry in packet.entries) {
                    buf.writeUUID(entry.beeId)
                    ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, entry.item)
                }
            }
        }

        fun handle(packet: BeeCarriedItemPacket, context: IPayloadContext) {
            // Decoding and handle run off the client's main thread. enqueueWork defers the tracker
            // updates to that thread, and they are applied in list order.
            context.enqueueWork {
                for (entry in packet.entries) {
                    BeeClientTracker.setCarriedItem(entry.beeId, entry.item)
                }
            }
        }
    }
}
