// Stand-in for Refined Storage's AutocraftingNetworkComponent: a network's autocrafting, by its patterns' outputs.
package com.refinedmods.refinedstorage.api.network.autocrafting;

import com.refinedmods.refinedstorage.api.resource.ResourceKey;
import com.refinedmods.refinedstorage.api.storage.Actor;
import java.util.Set;

public interface AutocraftingNetworkComponent {
    Set<ResourceKey> getOutputs();

    /** The resources tasks are making. */
    Set<ResourceKey> getRunningTasks();

    /** Starts a task making [amount] of [resource]; false when no pattern makes it. */
    boolean startTask(ResourceKey resource, long amount, Actor actor, boolean notify);
}
