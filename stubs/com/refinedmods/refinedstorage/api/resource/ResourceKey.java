// Stand-in for Refined Storage's ResourceKey: a kind of resource a network stores.
package com.refinedmods.refinedstorage.api.resource;

public interface ResourceKey {
}
