// Stand-in for AE2's IUpgradeInventory: the upgrade cards in a machine or part.
package appeng.api.upgrades;

import net.minecraft.world.item.ItemStack;

public interface IUpgradeInventory {
    /** Adds [stack]; returns what did not fit. */
    ItemStack addItems(ItemStack stack);

    boolean isEmpty();
}
