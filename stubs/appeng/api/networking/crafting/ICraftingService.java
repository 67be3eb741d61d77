// Stand-in for AE2's ICraftingService: an ME network's autocrafting, planned, then submitted as a job.
package appeng.api.networking.crafting;

import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import java.util.concurrent.Future;
import net.minecraft.world.level.Level;

public interface ICraftingService {
    /** Whether a pattern makes [what]. */
    boolean isCraftable(AEKey what);

    /** Whether a job is making [what]. */
    boolean isRequesting(AEKey what);

    Future<ICraftingPlan> beginCraftingCalculation(Level level, ICraftingSimulationRequester requester, AEKey what, long amount,
            CalculationStrategy strategy);

    ICraftingSubmitResult submitJob(ICraftingPlan plan, ICraftingRequester requester, ICraftingCPU target, boolean prioritize, IActionSource source);
}
