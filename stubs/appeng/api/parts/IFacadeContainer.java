// Stand-in for AE2's IFacadeContainer: the facades on the sides of a cable bus.
package appeng.api.parts;

import net.minecraft.core.Direction;

public interface IFacadeContainer {
    boolean addFacade(IFacadePart facade);

    IFacadePart getFacade(Direction side);
}
