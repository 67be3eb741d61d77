// Stand-in for AE2's IPartHost: a block holding parts on its sides and centre, and facades.
package appeng.api.parts;

import net.minecraft.core.Direction;

public interface IPartHost {
    /** The part on [side], or the cable in the centre for null. */
    IPart getPart(Direction side);

    IFacadeContainer getFacadeContainer();
}
