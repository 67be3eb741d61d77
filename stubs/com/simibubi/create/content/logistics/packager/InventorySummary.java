// Stand-in for Create's InventorySummary: the summed counts of the distinct items across some inventories.
package com.simibubi.create.content.logistics.packager;

import com.simibubi.create.content.logistics.BigItemStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class InventorySummary {
    private final List<BigItemStack> stacks = new ArrayList<>();

    /** Adds {@code count} of the item (with its components) of {@code stack}. */
    public void add(ItemStack stack, int count) {
        if (stack.isEmpty() || count <= 0) return;
        for (BigItemStack entry : stacks) {
            if (ItemStack.isSameItemSameComponents(entry.stack, stack)) {
                entry.count += count;
                return;
            }
        }
        stacks.add(new BigItemStack(stack.copyWithCount(1), count));
    }

    public void add(ItemStack stack) {
        add(stack, stack.getCount());
    }

    /** How many of the item (with its components) of {@code stack} there are. */
    public int getCountOf(ItemStack stack) {
        for (BigItemStack entry : stacks) {
            if (ItemStack.isSameItemSameComponents(entry.stack, stack)) return entry.count;
        }
        return 0;
    }

    /** One entry per distinct item, in the order first added. */
    public List<BigItemStack> getStacks() {
        return stacks;
    }

    public boolean isEmpty() {
        return stacks.isEmpty();
    }
}
