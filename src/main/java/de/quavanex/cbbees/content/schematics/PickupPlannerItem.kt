/*
 * Declares an item type that adds nothing beyond the base Item.
 */
package de.quavanex.cbbees.content.schematics

import net.minecraft.world.item.Item

class PickupPlannerItem(properties: Properties) : Item(properties)
