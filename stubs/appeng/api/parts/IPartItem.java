// Stand-in for AE2's IPartItem: the item of a part, which makes the part.
package appeng.api.parts;

import net.minecraft.world.level.ItemLike;

public interface IPartItem<P extends IPart> extends ItemLike {
    P createPart();
}
