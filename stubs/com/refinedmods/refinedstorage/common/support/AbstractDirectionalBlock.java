// Stand-in for Refined Storage's AbstractDirectionalBlock: a block facing a direction, kept in its "direction" property.
package com.refinedmods.refinedstorage.common.support;

import net.minecraft.world.level.block.Block;

public abstract class AbstractDirectionalBlock extends Block {
    protected AbstractDirectionalBlock(Properties properties) { super(properties); }
}
