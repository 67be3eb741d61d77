/*
 * Defines the fixed set of planner modes, each tied to an item entry, and finds a mode by id or by
 * the stack a player holds. List order decides which mode matches first and the order the master
 * planner cycles through.
 */
package de.quavanex.cbbees.content.planner

import de.quavanex.cbbees.items.AllItems

import net.minecraft.world.item.ItemStack

object AllPlanners {
    val CONSTRUCTION = Planner("construction", AllItems.CONSTRUCTION_PLANNER, placesSchematic = true)
    val DECONSTRUCTION = Planner("deconstruction", AllItems.DECONSTRUCTION_PLANNER)
    val PICKUP = Planner("pickup", AllItems.PICKUP_PLANNER)
    val COPY = Planner("copy", AllItems.COPY_PLANNER, placesSchematic = true, keepsSchematic = true)
    val SCHEMATIC_AND_QUILL = Planner("schematic_and_quill", com.simibubi.create.AllItems.SCHEMATIC_AND_QUILL)

    val ALL = listOf(CONSTRUCTION, DECONSTRUCTION, PICKUP, COPY, SCHEMATIC_AND_QUILL)

    fun byId(id: String) = ALL.firstOrNull { it.id == id }

    fun of(stack: ItemStack) = ALL.firstOrNull { it.isIn(stack) }

    @JvmStatic
    fun schematicPlannerOf(stack: ItemStack) = ALL.firstOrNull { it.placesSchematic && it.isIn(stack) }
}
