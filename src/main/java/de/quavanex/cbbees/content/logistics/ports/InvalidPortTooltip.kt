package de.quavanex.cbbees.content.logistics.ports

import net.createmod.catnip.lang.Lang
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.world.level.block.state.BlockState

/** Adds the red goggle line [key] while the port in [state] has no storage behind it. */
fun addInvalidPortTooltip(tooltip: MutableList<Component>, state: BlockState, key: String) {
    if (state.getValue(PortBlock.PORT_STATE) != PortState.INVALID) return
    Lang.builder("cbbees").translate(key).style(ChatFormatting.RED).forGoggles(tooltip, 1)
}
