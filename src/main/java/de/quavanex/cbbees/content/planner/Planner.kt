/*
 * Pairs a planner mode's id with its item entry and schematic flags.
 */
package de.quavanex.cbbees.content.planner

import com.tterrag.registrate.util.entry.ItemEntry

import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

class Planner(
    val id: String,
    private val entry: ItemEntry<out Item>,
    val placesSchematic: Boolean = false,
    val keepsSchematic: Boolean = false,
) {
    val item: Item get() = entry.get()

    /**
     * A master planner currently set to this mode also matches.
     */
    fun isIn(stack: ItemStack) = entry.isIn(stack) || MasterPlannerItem.getPlanner(stack) == this
}
