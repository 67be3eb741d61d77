/*
 * Works as a plain function object taking a block and item properties, so it can be passed
 * wherever a (Block, Item.Properties) item factory is expected.
 */
package de.quavanex.cbbees.blocks

import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBlockItem
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

/**
 * Item-Factory fuer den Waggle-Port: erzeugt ein LogisticallyLinkedBlockItem fuer den Block.
 */
internal object WagglePortItemFactory : (Block, Item.Properties) -> LogisticallyLinkedBlockItem {
    /**
     * Builds a new item on every call, passing the block and properties through unchanged.
     */
    override fun invoke(block: Block, properties: Item.Properties): LogisticallyLinkedBlockItem =
        LogisticallyLinkedBlockItem(block, properties)
}
