// Stand-in for AE2's ICraftingRequester: a party to a crafting job.
package appeng.api.networking.crafting;

public interface ICraftingRequester {
}
