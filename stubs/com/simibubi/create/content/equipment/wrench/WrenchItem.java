// Stand-in for Create's WrenchItem: the Wrench, which hands a click on a block to the block if it is IWrenchable.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;

public class WrenchItem extends Item {
    public WrenchItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        if (!(state.getBlock() instanceof IWrenchable wrenchable)) return InteractionResult.PASS;
        InteractionResult result = wrenchable.onWrenched(state, context);
        return result == null ? InteractionResult.PASS : result;
    }
}
