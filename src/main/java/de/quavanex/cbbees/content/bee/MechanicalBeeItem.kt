package de.quavanex.cbbees.content.bee

import de.quavanex.cbbees.content.bee.server.BeeType
import net.minecraft.world.item.Item

/** A mechanical bee, kept in a hive until it is sent out to work. */
class MechanicalBeeItem(properties: Properties, val type: BeeType) : Item(properties)
