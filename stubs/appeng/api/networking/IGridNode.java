// Stand-in for AE2's IGridNode: a node of an ME network.
package appeng.api.networking;

public interface IGridNode {
    IGrid getGrid();
}
