// Stand-in for Create's LogisticallyLinkedBlockItem: the item of a block that joins a logistics network (tuned on a stock link).
package com.simibubi.create.content.logistics.packagerLink;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class LogisticallyLinkedBlockItem extends BlockItem {
    public LogisticallyLinkedBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }
}
