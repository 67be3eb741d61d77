// Stand-in for AE2's IFacadePart: a facade on one side of a cable bus.
package appeng.api.parts;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public interface IFacadePart {
    ItemStack getItemStack();

    Direction getSide();
}
