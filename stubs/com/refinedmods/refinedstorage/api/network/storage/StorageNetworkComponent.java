// Stand-in for Refined Storage's StorageNetworkComponent: a network's storage.
package com.refinedmods.refinedstorage.api.network.storage;

import com.refinedmods.refinedstorage.api.core.Action;
import com.refinedmods.refinedstorage.api.resource.ResourceAmount;
import com.refinedmods.refinedstorage.api.resource.ResourceKey;
import com.refinedmods.refinedstorage.api.storage.Actor;
import java.util.Collection;

public interface StorageNetworkComponent {
    /** How much of [amount] went in. */
    long insert(ResourceKey resource, long amount, Action action, Actor actor);

    /** How much of [amount] came out. */
    long extract(ResourceKey resource, long amount, Action action, Actor actor);

    Collection<ResourceAmount> getAll();
}
