// Stand-in for Refined Storage's ItemResource: an item with its data components, as a network stores it.
package com.refinedmods.refinedstorage.common.support.resource;

import com.refinedmods.refinedstorage.api.resource.ResourceKey;
import net.minecraft.world.item.ItemStack;

public final class ItemResource implements ResourceKey {
    private final ItemStack stack;

    private ItemResource(ItemStack stack) { this.stack = stack.copyWithCount(1); }

    public static ItemResource ofItemStack(ItemStack stack) { return new ItemResource(stack); }

    public ItemStack toItemStack(long amount) { return stack.copyWithCount((int) amount); }

    @Override
    public boolean equals(Object o) { return o instanceof ItemResource r && ItemStack.isSameItemSameComponents(r.stack, stack); }

    @Override
    public int hashCode() { return stack.getItem().hashCode(); }
}
