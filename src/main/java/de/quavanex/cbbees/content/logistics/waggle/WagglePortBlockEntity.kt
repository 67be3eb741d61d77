/*
 * Block entity that lets a bee network order missing items through a Create logistics link to a
 * fixed address. It calls addToNetwork on load and removeFromNetwork on remove or destroy.
 * requestMissing has the network's pending-request tracker plan an order against current link
 * stock, then broadcasts it as a package request. Only after the broadcast is accepted does it
 * record the order with a timeout and sync it to clients. Clients show that last order in the
 * goggle tooltip. The id, network id and address are saved in both disk and client data, while the
 * last order is sent only in client packets.
 */
package de.quavanex.cbbees.content.logistics.waggle

import com.mojang.serialization.Codec
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation
import com.simibubi.create.content.logistics.BigItemStack
import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBehaviour
import com.simibubi.create.content.logistics.packagerLink.LogisticsManager
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour

import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.content.domain.network.INetworkComponent
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import de.quavanex.cbbees.content.domain.network.addNetworkTooltip

import java.util.UUID

import net.createmod.catnip.lang.Lang
import net.minecraft.ChatFormatting
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtOps
import net.minecraft.network.chat.Component
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

class WagglePortBlockEntity(
    type: BlockEntityType<*>,
    pos: BlockPos,
    state: BlockState,
) : SmartBlockEntity(type, pos, state), INetworkComponent, IHaveGoggleInformation {

    override var id: UUID = UUID.randomUUID()

    override var networkId: UUID? = null
        set(value) {
            // The guard makes onNetworkIdChanged fire only on a real change. read() assigns
            // networkId on every load, so reassigning an unchanged value does nothing.
            if (field == value) return
            val old = field
            field = value
            onNetworkIdChanged(old, value)
        }

    override val world: Level get() = getLevel()!!

    override val pos: BlockPos get() = blockPos

    // target address string
    var address: String = ""
        set(value) {
            // The value is cut to 64 characters. On the server, every assignment clears this
            // port's pending requests, even one that repeats the same address. While level is null
            // the check is not false, so nothing is cleared.
            field = value.take(MAX_ADDRESS_LENGTH)
            if (level?.isClientSide == false) {
                // address changed: drop the requests this port still has pending
                ServerBeeNetworkManager.getNetworkFor(this)?.pendingRequests?.clear(id)
            }
        }

    // last sent order, synced to client for goggle display
    var lastOrder: List<BigItemStack> = emptyList()
        /**
         * Written only by requestMissing and by read() from client packets.
         */
        private set

    lateinit var link: LogisticallyLinkedBehaviour

    override fun addBehaviours(behaviours: MutableList<BlockEntityBehaviour?>) {
        // link is lateinit, so requestMissing needs this to have run first.
        link = LogisticallyLinkedBehaviour(this, false)
        behaviours += link
    }

    /**
     * The port joins the link with zero range, never as an anchor, and no position counts as in
     * its work range.
     */
    override fun isAnchor(): Boolean = false
    override fun getNetworkingRange(): Double = 0.0
    override fun isInWorkRange(pos: BlockPos): Boolean = false

    override fun onLoad() {
        super.onLoad()
        if (level != null) addToNetwork(level!!)
    }

    override fun remove() {
        removeFromNetwork(level!!)
        super.remove()
    }

    override fun destroy() {
        removeFromNetwork(level!!)
        super.destroy()
    }

    /**
     * Returns the order actually sent. The result is empty when the address is blank, nothing is
     * missing, there is no network, planning yields nothing or the broadcast is rejected.
     */
    fun requestMissing(missing: List<BigItemStack>, now: Long): List<BigItemStack> {
        if (address.isBlank() || missing.isEmpty()) return emptyList()

        val network = ServerBeeNetworkManager.getNetworkFor(this) ?: return emptyList()
        val stock = LogisticsManager.getSummaryOfNetwork(link.freqId, true)

        // The planner reads counts from the link's network stock summary and uses now to judge the
        // requests it already tracks.
        val order = network.pendingRequests.plan(missing, stock::getCountOf, now)
        if (order.isEmpty()) return emptyList()

        val accepted = LogisticsManager.broadcastPackageRequest(
            link.freqId, LogisticallyLinkedBehaviour.RequestType.REDSTONE, PackageOrderWithCrafts.simple(order), null, address,
        )
        if (!accepted) return emptyList()

        // The record expires at now plus the configured timeout. For example, now 1000 with a
        // timeout of 200 gives an expiry of 1200.
        network.pendingRequests.record(id, order, now + CBBeesConfig.waggleRequestTimeout.get().toLong())
        lastOrder = order
        // Pushes the new lastOrder to clients for the goggle display.
        sendData()
        return order
    }

    override fun read(tag: CompoundTag, registries: HolderLookup.Provider, clientPacket: Boolean) {
        super.read(tag, registries, clientPacket)
        if (tag.hasUUID("WaggleId")) id = tag.getUUID("WaggleId")
        // A missing tag sets networkId to null, so a stale id does not survive.
        networkId = if (tag.hasUUID("NetworkId")) tag.getUUID("NetworkId") else null
        address = tag.getString("Address")
        if (clientPacket) {
            // A failed decode falls back to an empty list.
            lastOrder = ORDER_CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag["LastOrder"]).result().orElse(emptyList())
        }
    }

    override fun write(tag: CompoundTag, registries: HolderLookup.Provider, clientPacket: Boolean) {
        super.write(tag, registries, clientPacket)
        tag.putUUID("WaggleId", id)
        networkId?.let { tag.putUUID("NetworkId", it) }
        tag.putString("Address", address)
        // lastOrder is never saved to disk, so it starts empty after a reload until the next
        // accepted order.
        if (clientPacket) {
            ORDER_CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), lastOrder)
                .result().ifPresent { tag.put("LastOrder", it) }
        }
    }

    override fun addToGoggleTooltip(tooltip: MutableList<Component>, isPlayerSneaking: Boolean): Boolean {
        Lang.builder("cbbees").translate("gui.goggles.waggle_port")
            .style(ChatFormatting.GOLD).forGoggles(tooltip)

        val addressLine = if (address.isBlank()) {
            Lang.builder("cbbees").translate("gui.goggles.waggle_port.no_address").style(ChatFormatting.RED)
        } else {
            Lang.builder("cbbees").translate("gui.goggles.waggle_port.address", address).style(ChatFormatting.GRAY)
        }
        addressLine.forGoggles(tooltip, 1)

        if (lastOrder.isNotEmpty()) {
            Lang.builder("cbbees").translate("gui.goggles.waggle_port.last_order")
                .style(ChatFormatting.GRAY).forGoggles(tooltip, 1)
            // Only the first four order entries are listed.
            lastOrder.take(MAX_SHOWN_ORDER_LINES).forEach { entry ->
                Lang.builder("cbbees").text("${entry.count}x ").add(entry.stack.hoverName.copy())
                    .style(ChatFormatting.DARK_GRAY).forGoggles(tooltip, 2)
            }
        }

        addNetworkTooltip(tooltip, 1)
        // Returning true means the tooltip lines were added and should be shown.
        return true
    }

    private companion object {
        val ORDER_CODEC: Codec<List<BigItemStack>> = BigItemStack.CODEC.listOf()

        const val MAX_ADDRESS_LENGTH = 64
        const val MAX_SHOWN_ORDER_LINES = 4
    }
}
