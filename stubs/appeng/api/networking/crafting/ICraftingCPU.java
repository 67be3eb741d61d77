// Stand-in for AE2's ICraftingCPU: a party to a crafting job.
package appeng.api.networking.crafting;

public interface ICraftingCPU {
}
