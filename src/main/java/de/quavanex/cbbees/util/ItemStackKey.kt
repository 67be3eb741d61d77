package de.quavanex.cbbees.util

import net.minecraft.world.item.ItemStack

/** A hash key for "the same item": equal for stacks of one item with the same components, whatever their counts. */
class ItemStackKey(stack: ItemStack) {
    /** A single item of the kind. */
    val stack: ItemStack = stack.copyWithCount(1)

    override fun equals(other: Any?): Boolean =
        other is ItemStackKey && ItemStack.isSameItemSameComponents(stack, other.stack)

    override fun hashCode(): Int = 31 * stack.item.hashCode() + stack.components.hashCode()

    override fun toString(): String = stack.item.toString()
}
