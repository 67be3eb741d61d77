// Stand-in for AE2's Grid: an ME network, here the one of a single block. It stores amounts by key, and crafts: a job
// for a key it has a pattern for puts that many of it into storage CRAFT_TICKS later. A crafting calculation finishes on the
// network's next tick.
package appeng.me;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.crafting.*;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import net.minecraft.world.level.Level;

public class Grid implements IGrid, IGridNode, IStorageService, MEStorage, ICraftingService {
    public static final int CRAFT_TICKS = 20;
    private final Map<AEKey, Long> stored = new LinkedHashMap<>();
    private final Set<AEKey> patterns = new HashSet<>();
    /** The running jobs: how many of what, and the ticks left. */
    private final Map<AEKey, long[]> jobs = new HashMap<>();
    private final Map<CompletableFuture<ICraftingPlan>, Plan> calculations = new HashMap<>();

    private record Plan(AEKey what, long amount, boolean simulation) implements ICraftingPlan {}

    @Override public IGrid getGrid() { return this; }
    @Override public IStorageService getStorageService() { return this; }
    @Override public ICraftingService getCraftingService() { return this; }
    @Override public MEStorage getInventory() { return this; }

    @Override
    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        if (mode == Actionable.MODULATE) stored.merge(what, amount, Long::sum);
        // Always accepts the whole amount, even under SIMULATE; AE2's network storage can accept
        // less when it has no room.
        return amount;
    }

    @Override
    public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
        long held = stored.getOrDefault(what, 0L), taken = Math.min(amount, held);
        if (mode == Actionable.MODULATE && taken > 0) {
            if (held == taken) stored.remove(what);
            else stored.put(what, held - taken);
        }
        return taken;
    }

    @Override
    public KeyCounter getAvailableStacks() {
        KeyCounter counter = new KeyCounter();
        stored.forEach(counter::add);
        return counter;
    }

    /** A Pattern Provider with an encoded pattern for [output] joins the network. */
    public void addPattern(AEKey output) { patterns.add(output); }

    @Override public boolean isCraftable(AEKey what) { return patterns.contains(what); }
    @Override public boolean isRequesting(AEKey what) { return jobs.containsKey(what); }

    @Override
    public Future<ICraftingPlan> beginCraftingCalculation(Level level, ICraftingSimulationRequester requester, AEKey what, long amount,
            CalculationStrategy strategy) {
        CompletableFuture<ICraftingPlan> calculation = new CompletableFuture<>();
        calculations.put(calculation, new Plan(what, amount, !patterns.contains(what)));
        return calculation;
    }

    @Override
    public ICraftingSubmitResult submitJob(ICraftingPlan plan, ICraftingRequester requester, ICraftingCPU target, boolean prioritize,
            IActionSource source) {
        Plan job = (Plan) plan;
        // A second job for a key already being crafted is refused here; AE2 runs it on another
        // free crafting CPU.
        boolean started = !job.simulation() && !jobs.containsKey(job.what());
        if (started) jobs.put(job.what(), new long[] {job.amount(), CRAFT_TICKS});
        return () -> started;
    }

    /** A tick of the calculations, which it finishes, and of the running jobs; finished ones put their output into storage. */
    public void tick() {
        calculations.forEach(CompletableFuture::complete);
        calculations.clear();
        jobs.entrySet().removeIf(job -> {
            if (--job.getValue()[1] > 0) return false;
            insert(job.getKey(), job.getValue()[0], Actionable.MODULATE, null);
            return true;
        });
    }
}
