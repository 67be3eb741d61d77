package de.quavanex.cbbees.content.logistics.transport

import com.mojang.datafixers.util.Pair
import com.simibubi.create.content.redstone.link.LinkBehaviour
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour
import de.quavanex.cbbees.content.domain.logistics.TransportPort
import de.quavanex.cbbees.content.domain.network.addNetworkTooltip
import de.quavanex.cbbees.content.logistics.ports.ItemPortBlockEntity
import de.quavanex.cbbees.content.logistics.ports.PortState
import de.quavanex.cbbees.content.logistics.ports.addInvalidPortTooltip
import net.createmod.catnip.lang.Lang
import net.minecraft.ChatFormatting
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

/** The Cargo Port's block entity: its storage, mode and the two frequency slots that pair it with others. */
class TransportPortBlockEntity(
    type: BlockEntityType<*>,
    pos: BlockPos,
    state: BlockState,
) : ItemPortBlockEntity(type, pos, state), TransportPort {

    override lateinit var linkBehaviour: LinkBehaviour

    override fun addBehaviours(behaviours: MutableList<BlockEntityBehaviour>) {
        super.addBehaviours(behaviours)
        linkBehaviour = LinkBehaviour.receiver(this, Pair.of(CargoFrequencySlot(true), CargoFrequencySlot(false))) {}
        behaviours.add(linkBehaviour)
    }

    override val isProvider: Boolean get() = blockState.getValue(TransportPortBlock.TRANSPORT_MODE) == TransportMode.PROVIDER

    override fun isValidProvider(): Boolean = isProvider && portState() != PortState.INVALID

    override fun isValidRequester(): Boolean = !isProvider && portState() != PortState.INVALID

    override fun addToGoggleTooltip(tooltip: MutableList<Component>, isPlayerSneaking: Boolean): Boolean {
        Lang.builder("cbbees").translate("gui.goggles.cargo." + blockState.getValue(TransportPortBlock.TRANSPORT_MODE).serializedName)
            .style(ChatFormatting.GOLD).forGoggles(tooltip)
        addInvalidPortTooltip(tooltip, blockState, "gui.goggles.port.no_inventory")
        addNetworkTooltip(tooltip, 1)
        return true
    }
}
