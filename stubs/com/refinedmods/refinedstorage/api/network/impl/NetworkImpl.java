// Stand-in for Refined Storage's NetworkImpl: a network, here the one of a single controller. It stores amounts by
// resource, and crafts: a task for a resource it has a pattern for puts that amount of it into storage TASK_TICKS later.
package com.refinedmods.refinedstorage.api.network.impl;

import com.refinedmods.refinedstorage.api.core.Action;
import com.refinedmods.refinedstorage.api.network.Network;
import com.refinedmods.refinedstorage.api.network.autocrafting.AutocraftingNetworkComponent;
import com.refinedmods.refinedstorage.api.network.storage.StorageNetworkComponent;
import com.refinedmods.refinedstorage.api.resource.ResourceAmount;
import com.refinedmods.refinedstorage.api.resource.ResourceKey;
import com.refinedmods.refinedstorage.api.storage.Actor;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NetworkImpl implements Network, StorageNetworkComponent, AutocraftingNetworkComponent {
    public static final int TASK_TICKS = 20;
    private final Map<ResourceKey, Long> stored = new LinkedHashMap<>();
    private final Set<ResourceKey> patterns = new HashSet<>();
    /** The running tasks: how much of what, and the ticks left. */
    private final Map<ResourceKey, long[]> tasks = new HashMap<>();

    @Override
    public <T> T getComponent(Class<T> type) { return type.cast(this); }

    @Override
    public long insert(ResourceKey resource, long amount, Action action, Actor actor) {
        if (action == Action.EXECUTE) stored.merge(resource, amount, Long::sum);
        return amount;
    }

    @Override
    public long extract(ResourceKey resource, long amount, Action action, Actor actor) {
        long held = stored.getOrDefault(resource, 0L), taken = Math.min(amount, held);
        if (action == Action.EXECUTE && taken > 0) {
            if (held == taken) stored.remove(resource);
            else stored.put(resource, held - taken);
        }
        return taken;
    }

    @Override
    public Collection<ResourceAmount> getAll() {
        return stored.entrySet().stream().map(e -> new ResourceAmount(e.getKey(), e.getValue())).toList();
    }

    /** An Autocrafter with a pattern for [output] joins the network. */
    public void addPattern(ResourceKey output) { patterns.add(output); }

    @Override
    public Set<ResourceKey> getOutputs() { return patterns; }

    @Override
    public Set<ResourceKey> getRunningTasks() { return tasks.keySet(); }

    @Override
    public boolean startTask(ResourceKey resource, long amount, Actor actor, boolean notify) {
        if (!patterns.contains(resource) || tasks.containsKey(resource)) return false;
        tasks.put(resource, new long[] {amount, TASK_TICKS});
        return true;
    }

    /** A tick of the running tasks; finished ones put their output into storage. */
    public void tick() {
        tasks.entrySet().removeIf(task -> {
            if (--task.getValue()[1] > 0) return false;
            insert(task.getKey(), task.getValue()[0], Action.EXECUTE, Actor.EMPTY);
            return true;
        });
    }
}
