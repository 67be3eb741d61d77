/*
 * Lets a port treat a creative crate like any other storage. find succeeds only when the block
 * entity at the position is a creative crate; the side is ignored. The wrapper reports one full
 * stack of the filter item and an endless count of it, grants every extraction of it, and swallows
 * every insert.
 */
package de.quavanex.cbbees.content.logistics.storage

import com.simibubi.create.content.logistics.crate.CreativeCrateBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/** A creative crate behind a port: endless items of its filter, and anything put in is voided. */
object CreativeCrateStorage : PortStorageProvider {

    override fun find(level: Level, pos: BlockPos, side: Direction): PortStorage? =
        (level.getBlockEntity(pos) as? CreativeCrateBlockEntity)?.let(::Storage)

    private class Storage(private val crate: CreativeCrateBlockEntity) : PortStorage {
        // An empty filter matches nothing, so a crate with no filter lists no stacks, counts zero
        // and refuses every extraction.
        private fun holds(stack: ItemStack) = !crate.filter.isEmpty && ItemStack.isSameItemSameComponents(crate.filter, stack)

        override val canCraft: Boolean get() = false
        override fun isCrafting(stack: ItemStack): Boolean = false
        override fun craft(stack: ItemStack, amount: Int): Boolean = false

        override fun stacks(): List<ItemStack> =
            if (crate.filter.isEmpty) emptyList() else listOf(crate.filter.copyWithCount(crate.filter.maxStackSize))

        // Int.MAX_VALUE stands for the endless supply of the filter item.
        override fun count(stack: ItemStack): Int = if (holds(stack)) Int.MAX_VALUE else 0
        override fun hasSpace(): Boolean = true
        override fun extract(stack: ItemStack): Boolean = holds(stack)
        // Returns EMPTY even when simulating, so every stack counts as fitting and is thrown away.
        override fun insert(stack: ItemStack, simulate: Boolean): ItemStack = ItemStack.EMPTY
    }
}
