// Stand-in for AE2's ICraftingSubmitResult: whether a crafting job was started.
package appeng.api.networking.crafting;

public interface ICraftingSubmitResult {
    boolean successful();
}
