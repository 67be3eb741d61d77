package de.quavanex.cbbees.content.domain.network

import net.createmod.catnip.lang.Lang
import net.createmod.catnip.lang.LangBuilder
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component

/**
 * Appends the network goggle line for any [INetworkComponent]: the network's name in gold,
 * or the `gui.goggles.network.none` text in red for an orphaned component.
 */
fun INetworkComponent.addNetworkTooltip(tooltip: MutableList<Component>, indent: Int = 0) {
    val value: LangBuilder = if (isOrphaned) {
        Lang.builder("cbbees").translate("gui.goggles.network.none").style(ChatFormatting.RED)
    } else {
        Lang.builder("cbbees").text(network().name).style(ChatFormatting.GOLD)
    }
    Lang.builder("cbbees")
        .translate("gui.goggles.beehive.network")
        .style(ChatFormatting.GRAY)
        .add(value)
        .forGoggles(tooltip, indent)
}
