// Stand-in for AE2's IInWorldGridNodeHost: a block entity that is a node of an ME network.
package appeng.api.networking;

import net.minecraft.core.Direction;

public interface IInWorldGridNodeHost {
    IGridNode getGridNode(Direction dir);
}
