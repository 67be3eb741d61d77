// Stand-in for AE2's ICraftingSimulationRequester: a party to a crafting job.
package appeng.api.networking.crafting;

public interface ICraftingSimulationRequester {
}
