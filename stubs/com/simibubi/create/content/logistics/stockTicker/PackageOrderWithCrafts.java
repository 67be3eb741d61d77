// Stand-in for Create's PackageOrderWithCrafts: the item stacks of one package order (the stand-in has no crafts).
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.content.logistics.BigItemStack;
import java.util.List;

public record PackageOrderWithCrafts(List<BigItemStack> stacks) {
    public PackageOrderWithCrafts {
        stacks = List.copyOf(stacks);
    }

    /** An order for {@code stacks}, with no crafting. */
    public static PackageOrderWithCrafts simple(List<BigItemStack> stacks) {
        return new PackageOrderWithCrafts(stacks);
    }
}
