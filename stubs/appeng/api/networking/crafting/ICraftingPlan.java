// Stand-in for AE2's ICraftingPlan: how a crafting job would make its output; a simulation when it can't.
package appeng.api.networking.crafting;

public interface ICraftingPlan {
    boolean simulation();
}
