/*
 * Base for planner tools that act when used: each subclass implements use with the local player
 * and planner stack, returning a Boolean.
 */
package de.quavanex.cbbees.content.schematics.client

import com.simibubi.create.foundation.gui.AllIcons

import de.quavanex.cbbees.content.planner.client.PlannerTool
import de.quavanex.cbbees.util.ClientSide

import net.minecraft.client.player.LocalPlayer
import net.minecraft.world.item.ItemStack

@ClientSide
abstract class PlacementTool(
    key: String,
    icon: AllIcons,
    color: Int,
) : PlannerTool(key, icon, color) {

    abstract fun use(player: LocalPlayer, planner: ItemStack): Boolean
}
