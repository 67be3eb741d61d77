// Stand-in for Refined Storage's Network: a storage network and its components.
package com.refinedmods.refinedstorage.api.network;

public interface Network {
    <T> T getComponent(Class<T> type);
}
