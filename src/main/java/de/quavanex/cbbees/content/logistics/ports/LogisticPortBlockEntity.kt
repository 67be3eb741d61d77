/*
 * Lets bees use the storage behind the port, guided by the block state's PORT_TYPE and PORT_STATE,
 * and shows clients the order that storage is crafting for them. showCrafting stores the order and
 * syncs it. lazyTick clears it once the storage crafts none of its stacks. write and read carry
 * the order only in client packets.
 */
package de.quavanex.cbbees.content.logistics.ports

import com.simibubi.create.content.logistics.BigItemStack
import de.quavanex.cbbees.content.domain.logistics.LogisticsPort
import de.quavanex.cbbees.content.domain.network.addNetworkTooltip
import net.createmod.catnip.lang.Lang
import net.minecraft.ChatFormatting
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtOps
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

/**
 * The Logistics Port: bees pick items up from the storage it sits on (EXTRACT) or drop them off
 * into it (INSERT). While its storage crafts a missing item for the bees, it shows the order.
 */
class LogisticPortBlockEntity(
    type: BlockEntityType<*>,
    pos: BlockPos,
    state: BlockState,
) : ItemPortBlockEntity(type, pos, state), LogisticsPort {

    /** What the storage behind it crafts for the bees right now. */
    var crafting: List<BigItemStack> = emptyList()
        private set

    private fun portType(): PortType = blockState.getValue(PortBlock.PORT_TYPE)

    /**
     * Both checks need the matching PORT_TYPE and a PORT_STATE other than INVALID, so an EXTRACT
     * port never takes drop-offs and an INSERT port never provides.
     */
    override fun isValidForPickup(): Boolean = portType() == PortType.EXTRACT && portState() != PortState.INVALID

    override fun isValidForDropOff(): Boolean = portType() == PortType.INSERT && portState() != PortState.INVALID

    override fun testFilter(stack: ItemStack): Boolean = filteringBehavior.test(stack)

    /**
     * toList copies the order, so later changes to the caller's list do not reach it; sendData
     * pushes the copy to clients.
     */
    override fun showCrafting(order: MutableList<out BigItemStack>) {
        crafting = order.toList()
        sendData()
    }

    override fun lazyTick() {
        super.lazyTick()
        // A missing storage counts as not crafting. For example, with an order of [A, B], it is
        // kept while B is still crafting, and cleared once neither is.
        if (crafting.isNotEmpty() && crafting.none { storage()?.isCrafting(it.stack) == true }) {
            crafting = emptyList()
            sendData()
        }
    }

    override fun read(tag: CompoundTag, registries: HolderLookup.Provider, clientPacket: Boolean) {
        super.read(tag, registries, clientPacket)
        // Only client packets carry the order. A "Crafting" value that fails to parse leaves an
        // empty list.
        if (clientPacket) {
            crafting = BigItemStack.CODEC.listOf().parse(registries.createSerializationContext(NbtOps.INSTANCE), tag["Crafting"])
                .result().orElse(emptyList())
        }
    }

    override fun write(tag: CompoundTag, registries: HolderLookup.Provider, clientPacket: Boolean) {
        super.write(tag, registries, clientPacket)
        if (clientPacket) {
            // If encoding fails, no "Crafting" key is written.
            BigItemStack.CODEC.listOf().encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), crafting)
                .result().ifPresent { tag.put("Crafting", it) }
        }
    }

    /**
     * Shows a gold line for the port type, a red line while it has no storage, then the network
     * lines. Returning true makes the tooltip show.
     */
    override fun addToGoggleTooltip(tooltip: MutableList<Component>, isPlayerSneaking: Boolean): Boolean {
        Lang.builder("cbbees").translate("gui.goggles.logistics." + portType().serializedName)
            .style(ChatFormatting.GOLD).forGoggles(tooltip)
        addInvalidPortTooltip(tooltip, blockState, "gui.goggles.port.no_inventory")
        addNetworkTooltip(tooltip, 1)
        return true
    }
}
